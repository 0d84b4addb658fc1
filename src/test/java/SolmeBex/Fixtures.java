/*
 * Static helpers for the tests. They write temporary view files, poll a condition until a
 * ten-second deadline, and paint a component offscreen while recording the strings it draws. They
 * also dispatch synthetic mouse events, search a component tree depth first, and read or write
 * private fields by reflection. Each helper stands alone, and the class keeps no state between
 * calls.
 */
package SolmeBex;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.DebugGraphics;

/** Helpers shared by the tests: view files, waiting, painting and reading private fields. */
final class Fixtures
{
    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private Fixtures()
    {
    }

    /** Writes a view file: the type line, the column count, the names line, then the rows. */
    static File viewFile( String type, String names, String... rows ) throws IOException
    {
        // The file is scheduled for deletion when the JVM exits normally, so the tests leave no
        // view files behind.
        File f = File.createTempFile( "view", ".txt" );
        f.deleteOnExit();
        // The column count is the number of single-space-separated names, so "t a b" gives 3; a
        // double space would add an empty name to the count.
        StringBuilder sb = new StringBuilder( type + "\n" + names.split( " " ).length + "\n" + names + "\n" );
        for ( String row : rows )
        {
            sb.append( row ).append( '\n' );
        }
        append( f, sb.toString() );
        return f;
    }

    /**
     * Opens the file in append mode, so later calls add rows after the existing ones; the writer
     * is closed, and its text written out, before the method returns.
     */
    static void append( File f, String text ) throws IOException
    {
        try ( FileWriter w = new FileWriter( f, true ) )
        {
            w.write( text );
        }
    }

    static void waitFor( String what, BooleanSupplier condition ) throws InterruptedException
    {
        // Polls every 20 ms for at most ten seconds. The condition is checked once more after the
        // loop, so one that turns true at the deadline still passes, and a failure carries the
        // given description.
        long end = System.currentTimeMillis() + 10000;
        while ( !condition.getAsBoolean() && System.currentTimeMillis() < end )
        {
            Thread.sleep( 20 );
        }
        assertTrue( what, condition.getAsBoolean() );
    }

    /** Paints the component at 600 by 400 and returns every string that it drew. */
    static List<String> paintText( Component c )
    {
        final List<String> drawn = new ArrayList<>();
        // The size is set first so that painting uses the same 600 by 400 area as the image behind
        // the graphics.
        c.setSize( 600, 400 );
        // Overriding drawString records each string in drawing order and then draws it, so tests
        // can check labels without reading pixels.
        Graphics g = new DebugGraphics( new BufferedImage( 600, 400, BufferedImage.TYPE_INT_RGB ).createGraphics() )
        {
            public void drawString( String s, int x, int y )
            {
                drawn.add( s );
                super.drawString( s, x, y );
            }
        };
        c.paint( g );
        return drawn;
    }

    /** Sends a left-button mouse event of the given kind to the component, as AWT would. */
    static void mouse( Component c, int id, Point p )
    {
        // The event has time 0, one click and no popup trigger; dispatchEvent delivers it to the
        // component's listeners on the calling thread.
        c.dispatchEvent( new MouseEvent( c, id, 0, InputEvent.BUTTON1_MASK, p.x, p.y, 1, false ) );
    }

    static <T extends Component> T find( Container root, Class<T> type )
    {
        return find( root, type, c -> true );
    }

    /** The first component below root, depth first, of the given type that matches. */
    static <T extends Component> T find( Container root, Class<T> type, Predicate<T> matches )
    {
        // Each child is tested before its own children, and an earlier sibling's whole subtree is
        // searched before a later sibling.
        for ( Component c : root.getComponents() )
        {
            if ( type.isInstance( c ) && matches.test( type.cast( c ) ) )
            {
                return type.cast( c );
            }
            if ( c instanceof Container )
            {
                T found = find( (Container) c, type, matches );
                if ( found != null )
                {
                    return found;
                }
            }
        }
        // Returns null when nothing below root matches; root itself is never tested.
        return null;
    }

    private static Field declared( Object o, String name ) throws ReflectiveOperationException
    {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, so
        // a field declared higher up raises NoSuchFieldException.
        Field f = o.getClass().getDeclaredField( name );
        f.setAccessible( true );
        return f;
    }

    static Object field( Object o, String name ) throws ReflectiveOperationException
    {
        return declared( o, name ).get( o );
    }

    static void setField( Object o, String name, Object value ) throws ReflectiveOperationException
    {
        declared( o, name ).set( o, value );
    }
}
