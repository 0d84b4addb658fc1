/*
 * JUnit tests of googu as an application and as an applet. They start it through main, or through
 * init and start with a stubbed applet host, and check the views it builds and the combo box that
 * switches between them. They also cover the playback buttons and adding views through the
 * settings dialog. Private state is read and written through the reflection helpers in Fixtures,
 * and every frame is disposed after each test.
 */
package SolmeBex;

import static SolmeBex.Fixtures.field;
import static SolmeBex.Fixtures.find;
import static SolmeBex.Fixtures.setField;
import static SolmeBex.Fixtures.viewFile;
import static SolmeBex.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

public class GooguTest
{
    /**
     * Example view files, listed in the order the tests pair them with line, path, bar and Gantt
     * view types.
     */
    private static final String[] EXAMPLES = { "examples/line.txt", "examples/path.txt", "examples/bar.txt",
        "examples/gantt.txt" };

    @After
    public void closeWindows()
    {
        // Disposes every frame in the JVM, including those opened by main, so one test's windows
        // do not carry into the next.
        for ( Frame f : Frame.getFrames() )
        {
            f.dispose();
        }
    }

    /** Starts the application as its main method does and returns the googu in its window. */
    private static googu main( String... args )
    {
        // main opens a new window; the test takes the last frame from Frame.getFrames as that
        // window and finds the googu inside it.
        googu.main( args );
        Frame[] frames = Frame.getFrames();
        return find( frames[frames.length - 1], googu.class );
    }

    private static ViewContainer[] views( googu g ) throws ReflectiveOperationException
    {
        return (ViewContainer[]) field( g, "_views" );
    }

    private static AbstractButton button( Container root, String text )
    {
        // The button text is trimmed before comparing, so a label padded with spaces still
        // matches.
        return find( root, AbstractButton.class, b -> b.getText().trim().equals( text ) );
    }

    private static void assertViews( googu g, String[] names, Class<?>... types ) throws ReflectiveOperationException
    {
        // Checks the views array and the combo together: the same count, each view's exact class
        // rather than a subclass, and each combo item equal to the location at the same index.
        JComboBox<?> combo = find( g, JComboBox.class );
        assertEquals( types.length, views( g ).length );
        assertEquals( types.length, combo.getItemCount() );
        for ( int i = 0; i < types.length; i++ )
        {
            assertSame( types[i], views( g )[i].getClass() );
            assertEquals( names[i], combo.getItemAt( i ) );
        }
    }

    @Test
    public void mainBuildsTheNamedViewsInOrderAndTheComboSwitchesThem() throws Exception
    {
        // After -views comes the count, after -loccode the location type, then one location per
        // view after -locations and one type per view after -types.
        googu g = main( "-views", "4", "-loccode", "FILE", "-locations", EXAMPLES[0], EXAMPLES[1], EXAMPLES[2],
            EXAMPLES[3], "-types", "LINEGRAPH", "PATHGRAPH", "BARGRAPH", "GANTCHART" );
        assertViews( g, EXAMPLES, LineGraphContainer.class, PathGraphContainer.class, BarGraphContainer.class,
            GanttChartContainer.class );
        assertNotNull( views( g )[0].getParent() );

        // Selecting the third item must take the first view out of the window and put the third
        // into the content pane, laid out with a nonzero width.
        find( g, JComboBox.class ).setSelectedIndex( 2 );
        assertNull( views( g )[0].getParent() );
        assertSame( g.getContentPane(), views( g )[2].getParent() );
        assertTrue( views( g )[2].getWidth() > 0 );

        // With no arguments, main must still open a window, with no views and an empty combo.
        assertViews( main(), new String[0] );
    }

    @Test
    public void appletStartBuildsTheViewsFromItsParameters() throws Exception
    {
        // The parameters are ViewCount and LocationType, then LocationN and TypeN for each index N
        // counted from 0.
        final Map<String, String> params = new HashMap<>();
        params.put( "ViewCount", "3" );
        params.put( "LocationType", "FILE" );
        params.put( "Location0", EXAMPLES[2] );
        params.put( "Type0", "BARGRAPH" );
        params.put( "Location1", EXAMPLES[3] );
        params.put( "Type1", "GANTCHART" );
        // no Type2: a line graph
        params.put( "Location2", EXAMPLES[0] );
        googu g = new googu();
        // a stub that serves the parameters, as the applet's host does
        g.setStub( (AppletStub) Proxy.newProxyInstance( AppletStub.class.getClassLoader(),
            new Class<?>[] { AppletStub.class }, ( stub, method, args ) -> method.getName().equals( "getParameter" )
                ? params.get( args[0] )
                : null ) );
        // init runs before start, the order a host uses; after start, the three views must exist
        // in parameter order.
        g.init();
        g.start();
        assertViews( g, new String[] { EXAMPLES[2], EXAMPLES[3], EXAMPLES[0] }, BarGraphContainer.class,
            GanttChartContainer.class, LineGraphContainer.class );
        // LocationType FILE must reach the first view's loader as ViewLoader.L_FILE.
        assertEquals( ViewLoader.L_FILE, views( g )[0]._vl.Location() );

        // the browser stops the applet and starts it again: only the new view is shown
        g.stop();
        g.start();
        // Counts the ViewContainer children of the content pane, so a view left over from the
        // first start would make the count 2.
        assertEquals( 1, Arrays.stream( g.getContentPane().getComponents() )
            .filter( c -> c instanceof ViewContainer ).count() );
    }

    @Test
    public void goPlaysToTheLastRowStopHaltsStepsWrapAndResetClears() throws Exception
    {
        // Five rows with x values 0 to 4, so the last row has index 4.
        File f = viewFile( "Line", "t a", "0 1", "1 2", "2 3", "3 4", "4 5" );
        googu g = main( "-views", "1", "-loccode", "FILE", "-locations", f.getPath(), "-types", "LINEGRAPH" );
        final ViewLoader vl = views( g )[0]._vl;
        AbstractButton run = button( g, "Go" );

        // The first click must relabel the button Stop and play the rows until Current reaches 4.
        run.doClick();
        assertEquals( "Stop", run.getText() );
        waitFor( "played to the last row", () -> vl.Current() == 4 );
        run.doClick();
        assertEquals( "Go", run.getText().trim() );
        assertEquals( ViewLoader.STOPPED, vl.State() );

        // From row 4, >> must wrap to row 0; from row 0, << must wrap back to 4, and a second <<
        // steps to 3.
        button( g, ">>" ).doClick();
        waitFor( ">> wraps to the first row", () -> vl.Current() == 0 );
        button( g, "<<" ).doClick();
        waitFor( "<< wraps to the last row", () -> vl.Current() == 4 );
        button( g, "<<" ).doClick();
        waitFor( "<< steps back", () -> vl.Current() == 3 );
        button( g, "Reset" ).doClick();
        assertEquals( -1, vl.Current() );

        // Kill ends the loader's thread and its reader, and Go then plays the view afresh
        final Thread loop = views( g )[0]._vlThread, reader = (Thread) field( vl, "_gr" );
        // Both threads are captured before Kill so the test can check that each one ends.
        views( g )[0].Kill();
        waitFor( "the loader and its reader end", () -> !loop.isAlive() && !reader.isAlive() );
        // Go after Kill must start a new run that again reaches row 4.
        run.doClick();
        waitFor( "played to the last row again", () -> vl.Current() == 4 );
    }

    @Test
    public void addViewAppendsTheFilesViewAndRebuildsTheViews() throws Exception
    {
        googu g = main( "-views", "1", "-loccode", "FILE", "-locations", EXAMPLES[0], "-types", "LINEGRAPH" );
        // The dialog is built on the CommonSettings object that googu holds, read by reflection,
        // so its updates reach the running application.
        SettingsDialog dialog = new SettingsDialog( "Googu Settings", (CommonSettings) field( g, "_commonSettings" ) );
        // The dialog's fields are set directly and its private _updateSettings is invoked in place
        // of a user filling in the form.
        setField( dialog, "_filePath", EXAMPLES[3] );
        setField( dialog, "_locationChoice", CommonSettings.L_FILE );
        Method update = SettingsDialog.class.getDeclaredMethod( "_updateSettings" );
        update.setAccessible( true );
        update.invoke( dialog );
        // The third view is given as a file: URI with the URL location type.
        String url = new File( EXAMPLES[2] ).toURI().toString();
        setField( dialog, "_filePath", url );
        setField( dialog, "_locationChoice", CommonSettings.L_URL );
        update.invoke( dialog );
        dialog.dispose();

        // No view type is set through the dialog, so the test expects the Gantt and bar types to
        // follow the files added.
        assertViews( g, new String[] { EXAMPLES[0], EXAMPLES[3], url }, LineGraphContainer.class,
            GanttChartContainer.class, BarGraphContainer.class );
        // each view is opened as it was added: the earlier ones stay files
        assertEquals( ViewLoader.L_FILE, views( g )[0]._vl.Location() );
        assertEquals( ViewLoader.L_FILE, views( g )[1]._vl.Location() );
        assertEquals( ViewLoader.L_URL, views( g )[2]._vl.Location() );
    }
}
