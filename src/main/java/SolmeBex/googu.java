/*
 * Hosts a set of chart views in one window, run either by a browser or from main. Settings come
 * from applet parameters or command-line flags and go into one CommonSettings object, which this
 * class observes. start builds that object, then _SetUpViews creates a ViewContainer for each view
 * whose type it recognises and fills the combo box, and _setView places the selected view in the
 * centre of the content pane. The button bar drives the current view through Prev, Next, Go, Stop
 * and Reset, and after each call _SetStateButton relabels Run from the view's State. A settings
 * notification reaching update rebuilds every view.
 */
package SolmeBex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/* Runs as an applet or as an application.
 *
 */
public class googu extends JApplet implements Observer
{

    /**
     * Indexed by view number, the same index used for the combo box entries and passed to each
     * container's constructor; an entry stays null when its type code matches none of the four
     * known types.
     */
    private ViewContainer _views[]; // take care of mem cleanup
    /**
     * The view now in the centre of the content pane and the target of every button handler; when
     * no views are configured it is the EmptyViewContainer installed by _SetUpViews.
     */
    private ViewContainer _currentView;

    /**
     * Passed to CommonSettings as the location code: L_URL when the given code is "URL" or absent,
     * L_FILE for any other value.
     */
    private int _lc;
    /**
     * Number of views; it sizes _locParams and _types and is passed to CommonSettings as the
     * count.
     */
    private int _vc;
    /**
     * One location string per view, indexed like _types.
     */
    private String _locParams[];
    /**
     * One type code per view; an entry whose name matched nothing keeps the array default 0.
     */
    private int _types[];

    /**
     * Shared by every view container and by the settings dialog; its notifications reach update.
     */
    private CommonSettings _commonSettings;

    /**
     * main clears this before calling start, so start uses the command-line values instead of
     * reading applet parameters.
     */
    private boolean _Applet = true;

    public googu()
    {
        initComponents();
        // This size fixes the applet's bounds when main places it in a frame whose content pane
        // has no layout manager.
        this.setSize( 700, 400 );
    }
    
    //--------------------------------------------------------------------------
    
    private void initComponents()
    {



        ListBar = new JPanel();
        _ViewCombo = new JComboBox();
        _buttonBar = new JPanel();
        _backwardButton = new JButton();
        _runButton = new JButton();
        _forwardButton = new JButton();
        _AddViewButton = new JButton();
        _quitButton = new JButton();
        _resetButton = new JButton();


        // The command string is set, but selection changes reach _setView through the item
        // listener below.
        _ViewCombo.setActionCommand( "_ViewComboChange" );
        // The combo box sits at the foot of the applet, so its list opens in a window of its own
        // rather than inside the applet, where it would be cut off.
        _ViewCombo.setLightWeightPopupEnabled( false );
        _ViewCombo.addItemListener( new ItemListener()
        {

            public void itemStateChanged( final ItemEvent evt )
            {
                _ViewComboItemStateChanged( evt );
            }
        } );

        ListBar.add( _ViewCombo );

        // The combo box takes SOUTH and the buttons take NORTH, leaving CENTER free for the view
        // that _setView adds.
        getContentPane().add( ListBar, BorderLayout.SOUTH );

        _backwardButton.setText( "<<" );
        _backwardButton.setActionCommand( "_backwardButton" );
        _backwardButton.addActionListener( new ActionListener()
        {

            public void actionPerformed( final ActionEvent evt )
            {
                _backwardButtonActionPerformed( evt );
            }
        } );

        _buttonBar.add( _backwardButton );

        _runButton.setText( "Run" );
        _runButton.addActionListener( new ActionListener()
        {

            public void actionPerformed( final ActionEvent evt )
            {
                _runButtonActionPerformed( evt );
            }
        } );

        _buttonBar.add( _runButton );

        _forwardButton.setText( ">>" );
        _forwardButton.setActionCommand( "_forwardButton" );
        _forwardButton.addActionListener( new ActionListener()
        {

            public void actionPerformed( final ActionEvent evt )
            {
                _forwardButtonActionPerformed( evt );
            }
        } );

        _buttonBar.add( _forwardButton );

        _AddViewButton.setText( "Add View" );
        _AddViewButton.addActionListener( new ActionListener()
        {

            public void actionPerformed( final ActionEvent evt )
            {
                _AddViewButtonActionPerformed( evt );
            }
        } );

        _buttonBar.add( _AddViewButton );

        _quitButton.setText( "Quit" );
        _quitButton.addActionListener( new ActionListener()
        {

            public void actionPerformed( final ActionEvent evt )
            {
                _quitButtonActionPerformed( evt );
            }
        } );

        _buttonBar.add( _quitButton );

        _resetButton.setText( "Reset" );
        _resetButton.addActionListener( new ActionListener()
        {

            public void actionPerformed( final ActionEvent evt )
            {
                _resetButtonActionPerformed( evt );
            }
        } );

        _buttonBar.add( _resetButton );

        getContentPane().add( _buttonBar, BorderLayout.NORTH );

    }

    // --------------------------------------------------------------------------

    private void _ViewComboItemStateChanged( ItemEvent evt )
    {
        // Swing reports a selection change as one DESELECTED and one SELECTED event; acting only
        // on the second keeps the view from being switched twice.
        if ( evt.getStateChange() == ItemEvent.SELECTED )
        {
            _setView();
        }
    }

    private void _resetButtonActionPerformed( ActionEvent evt )
    {
        // Each navigation handler calls the current view and then relabels Run, since the call may
        // change the view's state.
        _currentView.Reset();
        _SetStateButton();
    }

    private void _quitButtonActionPerformed( ActionEvent evt )
    {
        System.exit( 0 );
    }

    private void _backwardButtonActionPerformed( ActionEvent evt )
    {
        _currentView.Prev();
        _SetStateButton();
    }

    private void _forwardButtonActionPerformed( ActionEvent evt )
    {
        _currentView.Next();
        _SetStateButton();
    }

    private void _AddViewButtonActionPerformed( ActionEvent evt )
    {
        // The dialog receives the same settings object this class observes, so a notification from
        // that object calls update, which rebuilds every view.
        SettingsDialog dialog =
            new SettingsDialog( "Googu Settings", _commonSettings );
        dialog.show();
    }

    // RUNNING stops the view, STOPPED starts it
    private void _runButtonActionPerformed( ActionEvent evt )
    {
        // The Run button toggles on State: RUNNING stops the view, STOPPED starts it, and any other
        // value does nothing except refresh the label.
        if ( _currentView.State() == ViewLoader.RUNNING )
        {
            _currentView.Stop();
        }
        else if ( _currentView.State() == ViewLoader.STOPPED )
        {
            _currentView.Go();
        }
        _SetStateButton();
    }

    private void jButton1ActionPerformed( ActionEvent evt )
    {
    }

    private static void exitForm( WindowEvent evt )
    {
        System.exit( 0 );
    }

    // --------------------------------------------------------------------------

    // references and variables to GUI components
    private JPanel ListBar;
    private JComboBox _ViewCombo;
    private JButton _backwardButton;
    private JButton _runButton;
    private JPanel _buttonBar;
    private JButton _forwardButton;
    private JButton _quitButton;
    private JButton _AddViewButton;
    private JButton _resetButton;

    // --------------------------------------------------------------------------

    /**
     * main method with suggested args for command line interface
     */
    public static void main( String args[] )
    {
        JFrame f = new JFrame();
        // The frame holds the applet as an ordinary component.
        googu g = new googu();
        // getParameter relies on the applet environment a browser supplies, which a plain frame
        // does not, so start must skip it here.
        g._Applet = false;
        f.getContentPane().add( g );
        // With no layout manager the applet keeps the bounds set in its constructor, 700 by 400 at
        // the frame's corner.
        f.getContentPane().setLayout( null );
        f.setTitle( "GOOGU" );
        f.setMaximizedBounds( new Rectangle( 0, 0, 0, 0 ) );

        f.setSize( 700, 400 );

        f.addWindowListener( new WindowAdapter()
        {

            public void windowClosing( WindowEvent evt )
            {
                exitForm( evt );
            }
        } );

        // Flags are read left to right, each consuming its values through ++i, and unknown flags
        // are skipped. -views must come before -locations and -types, since those loop over _vc
        // and fill the arrays it allocates. For example, -views 2 -loccode URL -locations a b
        // -types LINEGRAPH BARGRAPH gives _vc 2, _lc L_URL, _locParams {a, b} and _types
        // {T_LINEGRAPH, T_BARGRAPH}.
        if ( args.length != 0 )
        {
            for ( int i = 0; i < args.length; i++ )
            {
                if ( args[i].equals( "-views" ) )
                {
                    // parseInt throws NumberFormatException on a non-number, and a flag with no
                    // value after it makes args[++i] throw ArrayIndexOutOfBoundsException.
                    g._vc = Integer.parseInt( args[++i] );
                    g._locParams = new String[g._vc];
                    g._types = new int[g._vc];
                }
                else if ( args[i].equals( "-loccode" ) )
                {
                    // location codes: 0 = URL, 1 = other
                    g._lc = args[++i].equals( "URL" )
                        ? CommonSettings.L_URL
                        : CommonSettings.L_FILE;
                }
                else if ( args[i].equals( "-locations" ) )
                {
                    for ( int j = 0; j < g._vc; j++ )
                    {
                        g._locParams[j] = args[++i];
                    }
                }
                else if ( args[i].equals( "-types" ) )
                {
                    // view types: 0 = line, 1 = path, 2 = bar, 3 = gantt
                    for ( int j = 0; j < g._vc; j++ )
                    {
                        if ( args[++i].equals( "PATHGRAPH" ) )
                        {
                            g._types[j] =
                                CommonSettings.T_PATHGRAPH;
                        }
                        else if ( args[i].equals( "LINEGRAPH" ) )
                        {
                            g._types[j] =
                                CommonSettings.T_LINEGRAPH;
                        }
                        else if ( args[i].equals( "BARGRAPH" ) )
                        {
                            g._types[j] =
                                CommonSettings.T_BARGRAPH;
                        }
                        else if ( args[i].equals( "GANTCHART" ) )
                        {
                            g._types[j] =
                                CommonSettings.T_GANTCHART;
                        }
                    }
                }
            }
        }
        else
        {
            // With no arguments the application starts with no views and URL locations.
            g._vc = 0;
            g._lc = CommonSettings.L_URL;
            g._locParams = new String[0];
        }
        // Here start is called by hand; in a browser the applet runtime calls it.
        g.start();
        f.pack();
        // pack sizes the frame first, then this fixed size replaces that result.
        f.setSize( 750, 500 );
        f.show();
    }

    //--------------------------------------------------------------------------
    // This method builds views etc.
    // called from 'main' method if an application, or required by jre if applet
    public void start()
    {
        // parse applet parameter(s)
        if ( _Applet )
        {
            // Parameters are read per view as Location0, Type0, Location1, Type1 and so on up to
            // ViewCount minus one; for ViewCount 2 that is Location0, Type0, Location1 and Type1.
            String views = getParameter( "ViewCount" );
            String locCode = getParameter( "LocationType" );
            // A missing ViewCount means no views; a non-numeric one makes parseInt throw
            // NumberFormatException.
            _vc = views == null ? 0 : Integer.parseInt( views );
            if ( locCode == null )
            {
                _lc = CommonSettings.L_URL;
            }
            else
            {
                _lc = locCode.equals( "URL" )
                    ? CommonSettings.L_URL
                    : CommonSettings.L_FILE;
            }
            _locParams = new String[_vc];
            _types = new int[_vc];
            for ( int i = 0; i < _vc; i++ )
            {
                _locParams[i] = getParameter( "Location" + i );
                // As on the command line, an unmatched or missing type name leaves the entry at 0.
                if ( "PATHGRAPH".equals( getParameter( "Type" + i ) ) )
                {
                    _types[i] = CommonSettings.T_PATHGRAPH;
                }
                else if ( "LINEGRAPH".equals( getParameter( "Type" + i ) ) )
                {
                    _types[i] = CommonSettings.T_LINEGRAPH;
                }
                else if ( "BARGRAPH".equals( getParameter( "Type" + i ) ) )
                {
                    _types[i] = CommonSettings.T_BARGRAPH;
                }
                else if ( "GANTCHART".equals( getParameter( "Type" + i ) ) )
                {
                    _types[i] = CommonSettings.T_GANTCHART;
                }
            } //end of parsing
        } // end of if

        _commonSettings =
            new CommonSettings( _vc, _lc, _locParams, _types );
        // Registering before the views are built means any later notification from the settings
        // rebuilds them through update.
        _commonSettings.addObserver( this );

        // Views must exist and the combo box be filled before _setView reads the selected index.
        _SetUpViews();
        _setView();
    }

    // shows the view selected in the combo box
    private final void _setView()
    {
        // With zero views the combo box is empty and its selected index is -1, so the container
        // already held, the EmptyViewContainer from _SetUpViews, is kept and shown.
        if ( _commonSettings.NumViews() != 0 )
        {
            // The combo box index equals the view index, because _SetUpViews fills the array and
            // the box in the same order.
            int v = _ViewCombo.getSelectedIndex();
            if ( _currentView != null )
            {
                // The old view leaves the applet before the new one is added, so only one view
                // occupies the centre.
                remove( _currentView );
                _currentView.setVisible( false );
            }
            _currentView = _views[v];
        }
        // "Center" is the BorderLayout constraint for the middle region.
        getContentPane().add( "Center", _currentView );
        _currentView.setVisible( true );
        // Lays the new view out, since nothing else may resize it from zero.
        validate();
        _SetStateButton();
    }

    /**
     * It reads the current view's state, so it needs _currentView set, as start and _setView leave
     * it.
     */
    private final void _SetStateButton()
    {
        // RUNNING is the state in which Run calls Stop, so the label offers Stop. Any other state
        // offers Go.
        if ( _currentView.State() == ViewLoader.RUNNING )
        {
            _runButton.setText( "Stop" );
        }
        else
        {
            _runButton.setText( " Go " );
        }
    }

    // called when new views created
    private final void _SetUpViews()
    {
        if ( _currentView != null )
        {
            remove( _currentView );
        }
        // Installed before the new views exist, so that with zero views _setView still has a
        // container to add and query.
        _currentView = new EmptyViewContainer( 0, _commonSettings );

        if ( _views != null )
        {
            for ( int i = 0; i < _views.length; i++ )
            {
                if ( _views[i] != null )
                {
                    // Each old container gets Kill before the array that refers to it is replaced.
                    _views[i].Kill();
                }
            }
        }
        // The new array is sized from the settings, not from _vc, so a rebuild after the settings
        // change picks up the new count.
        _views = new ViewContainer[_commonSettings.NumViews()];
        for ( int i = 0; i < _commonSettings.NumViews(); i++ )
        {
            if ( _commonSettings.Type( i ) ==
                CommonSettings.T_LINEGRAPH )
            {
                _views[i] = new LineGraphContainer( i, _commonSettings );
            }
            else if ( _commonSettings.Type( i ) ==
                CommonSettings.T_PATHGRAPH )
            {
                _views[i] = new PathGraphContainer( i, _commonSettings );
            }
            else if ( _commonSettings.Type( i ) ==
                CommonSettings.T_BARGRAPH )
            {
                _views[i] = new BarGraphContainer( i, _commonSettings );
            }
            else if ( _commonSettings.Type( i ) ==
                CommonSettings.T_GANTCHART )
            {
                _views[i] = new GanttChartContainer( i, _commonSettings );
            }
        }

        // Adding the first item to an emptied combo box selects it and fires the item listener, so
        // _setView can also run during this loop.
        _ViewCombo.removeAllItems();
        for ( int i = 0; i < _commonSettings.NumViews(); i++ )
        {
            if ( _commonSettings.ViewNames( i ) != null )
            {
                _ViewCombo.addItem( _commonSettings.ViewNames( i ) );
            }
            else
            {
                _ViewCombo.addItem( "Blank" );
            }
        }
        // Selection is set only when items exist, since setSelectedIndex(0) on an empty box throws
        // IllegalArgumentException.
        if ( _commonSettings.NumViews() > 0 )
        {
            _ViewCombo.setSelectedIndex( 0 );
        }
        // Asks the JVM to collect the discarded containers; the call is only a request.
        System.gc();
        // Shows view 0, or the empty container when there are no views.
        _setView();
    }

    //--------------------------------------------------------------------------

    // does cleanup of the views
    public void stop()
    {
        // The view leaves the applet, so that start shows only the new one. After this the button
        // handlers have no view until start runs again.
        remove( _currentView );
        _currentView = null;

        if ( _views != null )
        {
            for ( int i = 0; i < _commonSettings.NumViews(); i++ )
            {
                if ( _views[i] != null )
                {
                    _views[i].Kill();
                }
                _views[i] = null;
            }
        }
        destroy();
    }

    // rebuilds the views when the settings change
    public void update( Observable o, Object obj )
    {
        // Only notifications from the settings object rebuild the views; any other observable is
        // ignored.
        if ( o instanceof CommonSettings )
        {
            _SetUpViews();
        }
    }

    /**
     * Returns a fixed 750 by 500, the same size main gives the frame.
     */
    public Dimension setPreferredSize()
    {
        return new Dimension( 750, 500 );
    }

    // minimum size
    public Dimension setMinimumSize()
    {
        // Half the preferred size in each dimension.
        return new Dimension( 375, 250 );
    }
}
