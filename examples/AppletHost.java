/*
 * Example applet host: a stand-in for the browser, which no longer runs applets on JDK 17. It plays
 * the host's part for googu and nothing more: it serves its name=value arguments as the applet
 * parameters, puts the applet in a window and calls init() and start() as a browser would; closing
 * the window exits. Run it on the built jar:
 *
 *   java -cp target/googu.jar examples/AppletHost.java ViewCount=2 LocationType=FILE Location0=examples/bar.txt Type0=BARGRAPH Location1=examples/line.txt Type1=LINEGRAPH
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import SolmeBex.googu;

@SuppressWarnings( "removal" )
public class AppletHost
{
    public static void main( String[] args )
    {
        final Map<String, String> parameters = new HashMap<>();
        for ( String arg : args )
        {
            int equals = arg.indexOf( '=' );
            parameters.put( arg.substring( 0, equals ), arg.substring( equals + 1 ) );
        }

        googu applet = new googu();
        applet.setStub( new AppletStub()
        {
            public boolean isActive()
            {
                return true;
            }

            // googu reads no document or code base and no applet context.
            public URL getDocumentBase()
            {
                return null;
            }

            public URL getCodeBase()
            {
                return null;
            }

            public AppletContext getAppletContext()
            {
                return null;
            }

            public String getParameter( String name )
            {
                return parameters.get( name );
            }

            public void appletResize( int width, int height )
            {
            }
        } );

        JFrame frame = new JFrame( "googu applet" );
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.getContentPane().add( applet );
        frame.setSize( 750, 500 );
        applet.init();
        applet.start();
        frame.setVisible( true );
    }
}
