/*
 * JUnit tests of the graph views. Each test builds a container over a one-view CommonSettings with
 * a temporary view file and loads its rows through the container's ViewLoader. It then paints the
 * graph offscreen and sends mouse events to check the axis bounds, zooming and the labels shown on
 * a press. Points are given in data coordinates and turned into pixel positions by the graph's
 * translate method.
 */
package SolmeBex;

import static SolmeBex.Fixtures.find;
import static SolmeBex.Fixtures.mouse;
import static SolmeBex.Fixtures.paintText;
import static SolmeBex.Fixtures.viewFile;
import static SolmeBex.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.Test;

public class GraphTest
{
    /** The settings of one view of the given type on a new view file. */
    private static CommonSettings settings( int type, String fileType, String names, String... rows ) throws Exception
    {
        // One view at index 0, read from a file of the given view type.
        return new CommonSettings( 1, CommonSettings.L_FILE,
            new String[] { viewFile( fileType, names, rows ).getPath() }, new int[] { type } );
    }

    /** Loads all the rows of the container's view file and steps its loader to the first one. */
    private static ViewLoader load( ViewContainer c, int rows ) throws Exception
    {
        final ViewLoader vl = c._vl;
        // Initialize must succeed before any rows are read. QuantityRead is compared with rows -
        // 1, so one row gives 0, and a final Next makes the first row current.
        assertTrue( vl.Initialize() );
        waitFor( "all rows read", () -> vl.QuantityRead() == rows - 1 );
        vl.Next();
        return vl;
    }

    @Test
    public void lineGraphBoundsFollowTheRowsAndZoomOneToOneRestoresThem() throws Exception
    {
        LineGraphContainer c = new LineGraphContainer( 0, settings( CommonSettings.T_LINEGRAPH, "Line", "t a b",
            "0 2 0", "1 4 10", "2 3 5", "3 6 1" ) );
        LineGraph lg = find( c, LineGraph.class );
        LineGraphZoomer zoomer = find( c, LineGraphZoomer.class );
        // After load, row 0 is current; one more Next makes row 1 current, and xMax must then be
        // 1, so the x bound follows the rows stepped through.
        ViewLoader vl = load( c, 4 );
        vl.Next();
        assertEquals( 1, lg.xMax(), 0 );
        vl.Next();
        vl.Next();
        // After rows 0 to 3, x must span 0 to 3; the y values span 0 to 10, and the expected y
        // bounds are -0.5 and 10.5.
        assertEquals( 0, lg.xMin(), 0 );
        assertEquals( 3, lg.xMax(), 0 );
        assertEquals( -0.5, lg.yMin(), 1e-9 );
        assertEquals( 10.5, lg.yMax(), 1e-9 );
        // the y labels keep their last character
        List<String> text = paintText( lg );
        assertTrue( text.toString(), text.contains( "10.5" ) && text.contains( "-0.5" ) );

        // The zoom-in handler is called with a null event. A press and release at (1.5, 5) must
        // then shrink the x span from 3 to about 3 / 1.414 = 2.12, centred on 1.5.
        zoomer._zoomInActionPerformed( null );
        mouse( lg, MouseEvent.MOUSE_PRESSED, lg.translate( 1.5, 5 ) );
        mouse( lg, MouseEvent.MOUSE_RELEASED, lg.translate( 1.5, 5 ) );
        assertEquals( 3 / 1.414, lg.xMax() - lg.xMin(), 0.01 );
        assertEquals( 1.5, ( lg.xMax() + lg.xMin() ) / 2, 0.02 );

        // Zoom 1:1 must restore the x and y bounds from before zooming.
        zoomer._zoom1ActionPerformed( null );
        assertEquals( 0, lg.xMin(), 0 );
        assertEquals( 3, lg.xMax(), 0 );
        assertEquals( 10.5, lg.yMax(), 1e-9 );

        // with zooming stopped, a press shows the values of the row under the pointer
        paintText( lg );
        // x 2.3 lies between rows 2 and 3, and the labels expected are those of row 2, "2 3 5": a
        // 3.0 and b 5.0.
        mouse( lg, MouseEvent.MOUSE_PRESSED, lg.translate( 2.3, 5 ) );
        text = paintText( lg );
        assertTrue( text.toString(), text.contains( "a 3.0" ) && text.contains( "b 5.0" ) );

        // long y bounds keep their whole part and their exponent
        lg.SetYMin( 1.23456E-5 );
        lg.SetYMax( 123456 );
        text = paintText( lg );
        // For these bounds the expected labels are 123456.0 and 1.234E-5.
        assertTrue( text.toString(), text.contains( "123456.0" ) && text.contains( "1.234E-5" ) );
    }

    @Test
    public void barGraphPressNamesTheBarUnderThePointer() throws Exception
    {
        BarGraphContainer c = new BarGraphContainer( 0, settings( CommonSettings.T_BARGRAPH, "Bar", "m a b c",
            "1 5 7 9" ) );
        BarGraph bg = find( c, BarGraph.class );
        load( c, 1 );
        paintText( bg );
        // right halves of the bars: the first one and the last one
        mouse( bg, MouseEvent.MOUSE_PRESSED, bg.translate( 1.3, 1 ) );
        assertTrue( paintText( bg ).contains( "a 5.0" ) );
        mouse( bg, MouseEvent.MOUSE_DRAGGED, bg.translate( 3.4, 1 ) );
        assertTrue( paintText( bg ).contains( "c 9.0" ) );
    }

    @Test
    public void pathGraphPressShowsThePointsLabelsUntilRelease() throws Exception
    {
        PathGraphContainer c = new PathGraphContainer( 0, settings( CommonSettings.T_PATHGRAPH, "Path",
            "s x0 y0 x1 y1 x2 y2", "0 2 5 4 8 6 1" ) );
        PathGraph pg = find( c, PathGraph.class );
        load( c, 1 );
        paintText( pg );
        // (2, 5) is the first point, x0 2 and y0 5; its labels must show while the button is held
        // and disappear after the release.
        mouse( pg, MouseEvent.MOUSE_PRESSED, pg.translate( 2, 5 ) );
        List<String> text = paintText( pg );
        assertTrue( text.toString(), text.contains( "x0 2.0" ) && text.contains( "y0 5.0" ) );
        mouse( pg, MouseEvent.MOUSE_RELEASED, pg.translate( 2, 5 ) );
        assertFalse( paintText( pg ).contains( "x0 2.0" ) );
    }

    /**
     * Twenty column names, c0 to c19, match the twenty values in the row.
     */
    private static GanttChartContainer gantt() throws Exception
    {
        // x 2, 3 jobs, 2 machines, end 8; machine 0 runs job 2's task 1 from 0 to 4; no dependencies
        return new GanttChartContainer( 0, settings( CommonSettings.T_GANTCHART, "Gantt",
            "c0 c1 c2 c3 c4 c5 c6 c7 c8 c9 c10 c11 c12 c13 c14 c15 c16 c17 c18 c19",
            "2 3 2 8 1 0 4 2 1 0 0 0 0 0 0 0 0 0 0 0" ) );
    }

    @Test
    public void ganttPressShowsTheTasksMachineJobTaskStartAndStop() throws Exception
    {
        GanttChartContainer c = gantt();
        GanttChart gc = find( c, GanttChart.class );
        load( c, 1 );
        paintText( gc );
        // machine 0's bar fills its half of the y axis, 0.075 to 0.425
        mouse( gc, MouseEvent.MOUSE_PRESSED, gc.translate( 2, 0.4 ) );
        List<String> text = paintText( gc );
        // All five labels of the pressed task must be drawn together.
        assertTrue( text.toString(), text.containsAll( List.of( "Machine: 0", "Job: 2", "Task: 1", "Start: 0.0",
            "Stop: 4.0" ) ) );
    }

    @Test
    public void shadingCheckboxTurnsShadedBarsOnAndOff() throws Exception
    {
        // The first Checkbox found in a new Gantt container is the one tested.
        Checkbox shading = find( gantt(), Checkbox.class );
        for ( boolean on : new boolean[] { true, false } )
        {
            // setState alone fires no ItemEvent, so an event is also dispatched to reach the
            // listener. The listener must set the static GanttChart.USE_SHADED_COLORS, which the
            // loop leaves false at the end.
            shading.setState( on );
            shading.dispatchEvent( new ItemEvent( shading, ItemEvent.ITEM_STATE_CHANGED, shading,
                on ? ItemEvent.SELECTED : ItemEvent.DESELECTED ) );
            assertEquals( on, GanttChart.USE_SHADED_COLORS );
        }
    }
}
