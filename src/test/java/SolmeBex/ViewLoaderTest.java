/*
 * JUnit tests of ViewLoader on its own. It reads a view file's header of type, column count and
 * names, then its rows, from either a file path or a URL. The tests check the result of
 * Initialize, the data returned after stepping with Next, and rows appended to a file while it is
 * being followed. They also check that Initialize fails on a missing source or a header whose
 * count and names disagree.
 */
package SolmeBex;

import static SolmeBex.Fixtures.append;
import static SolmeBex.Fixtures.viewFile;
import static SolmeBex.Fixtures.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ViewLoaderTest
{
    private static ViewLoader loader( int location, String name )
    {
        // A one-view settings object with index 0 and type 0 from the zeroed array;
        // SetFileReadSleepParams is applied before Initialize is called.
        ViewLoader vl = new ViewLoader( 0, new CommonSettings( 1, location, new String[] { name }, new int[1] ) );
        vl.SetFileReadSleepParams( 10, 1.0f );
        return vl;
    }

    @Test
    public void loadsColumnsNamesAndRowsFromAFileAndAUrl() throws Exception
    {
        File f = viewFile( "Line", "t a b", "0 1.5 2", "1 2.5 3", "2 3.5 4" );
        // The same file is read once by path and once as a file: URL, and both loaders must give
        // the same results.
        ViewLoader[] loaders = { loader( ViewLoader.L_FILE, f.getPath() ),
            loader( ViewLoader.L_URL, f.toURI().toURL().toString() ) };
        for ( final ViewLoader vl : loaders )
        {
            assertTrue( vl.Initialize() );
            assertEquals( 3, vl.Columns() );
            assertEquals( "a", vl.Description( 1 ) );
            // QuantityRead gives the index of the last row read, 2 for three rows; three Next
            // calls must likewise make Current 2.
            waitFor( "three rows read", () -> vl.QuantityRead() == 2 );
            vl.Next();
            vl.Next();
            vl.Next();
            assertEquals( 2, vl.Current() );
            // X gives a row's first column, 2 for the row "2 3.5 4", and Data(column, row) gives
            // the others: 3.5 and 4.
            assertEquals( 2, vl.X( 2 ) );
            assertEquals( 3.5, vl.Data( 1, 2 ), 0 );
            assertEquals( 4, vl.Data( 2, 2 ), 0 );
        }
    }

    @Test
    public void followsAGrowingFileTakingEachRowOnce() throws Exception
    {
        File f = viewFile( "Line", "t a", "0 10", "1 11", "2 12", "3 13", "4 14", "5 15" );
        final ViewLoader vl = loader( ViewLoader.L_FILE, f.getPath() );
        assertTrue( vl.Initialize() );
        waitFor( "six rows read", () -> vl.QuantityRead() == 5 );
        // the reader reaches the end, closes the file and reopens it many times meanwhile
        Thread.sleep( 300 );
        // The count must stay at 5 through the reopenings, so no row is taken twice.
        assertEquals( 5, vl.QuantityRead() );

        append( f, "6 16\n7 17\n" );
        // The wait accepts 7 or more; after a further pause, the count must be exactly 7, which
        // catches a row read twice.
        waitFor( "appended rows read", () -> vl.QuantityRead() >= 7 );
        Thread.sleep( 300 );
        assertEquals( 7, vl.QuantityRead() );
        // All eight rows must come back once, in order, with x equal to i and column a equal to 10
        // + i.
        for ( int i = 0; i < 8; i++ )
        {
            vl.Next();
            assertEquals( i, vl.X( i ) );
            assertEquals( 10 + i, vl.Data( 1, i ), 0 );
        }
    }

    @Test
    public void initializeFailsOnAMissingSourceOrAShortHeader() throws Exception
    {
        assertFalse( loader( ViewLoader.L_FILE, "/no/such/view.txt" ).Initialize() );
        // A URL with no scheme and a file: URL to a missing file must both fail.
        assertFalse( loader( ViewLoader.L_URL, "no-such-protocol/view.txt" ).Initialize() );
        assertFalse( loader( ViewLoader.L_URL, new File( "/no/such/view.txt" ).toURI().toString() ).Initialize() );

        File f = File.createTempFile( "view", ".txt" );
        f.deleteOnExit();
        // The header declares 3 columns but names only two, and Initialize must return false.
        append( f, "Line\n3\nt a\n0 1 2\n" );
        assertFalse( loader( ViewLoader.L_FILE, f.getPath() ).Initialize() );
    }
}
