package SolmeBex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
* This is a simple <code>Graph</code> extension that draws a line graph
* of every data column of a <code>ViewLoader</code> against its x values.
* Clicking shows the values at that point, and the graph can be zoomed.
*
* @see LineGraph
* @see LineGraphContainer
* @see LineGraphZoomer
*/
       
public class LineGraph extends Graph
                       implements MouseListener,MouseMotionListener
 {
 /** Constant that makes the graph update its bounds from the <code>ViewLoader</code> and repaint.
 * @see Respond
 */
 public static final int UPDATE=0;
 /** Constant that the <code>Zoomer</code> sends to tell the <code>Graph</code> that it should 
 * prepare to zoom into the data; the next click
 * on the Graph zooms in a level, centered about the point clicked.
 * @see Respond
 * @see Graph
 */
 public static final int ZOOM_SET_X=1;
 /**
 * This is just like <code>ZOOM_SET_X</code> except that this makes the graph zoom out a level,
 * and center it about the point clicked.
 * @see Respond
 */
 public final static int ZOOM_SET_XOUT=2; 
 /** Constant that resets the zoom to 1:1 and updates the graph.
 * @see Respond
 * @see Graph
 */
 public static final int ZOOM_SET_1=3;
 /**
 * This puts the Graph into "box-mode" which requires a click in the upper left corner (hold the 
 * mouse there), then release the mouse button in the lower-right
 * bound of the zoom.
 * @see Respond
 */
 public final static int ZOOM_SET_BOX=4;
 /**
 * Stops zooming, leaves the graph adjusted just like the user last saw it.
 * @see Respond
 */
 public final static int ZOOM_SET_STOP=255;
 /** Same value as <code>ZOOM_SET_STOP</code>.
 * @see ZOOM_SET_STOP
 */
 public static final int ZOOM_SET_NONE=255;
 /**
 * Contains the minimum <code>x</code> value which
 * the <code>ViewLoader</code> had
 * reported when last it <code>UPDATE</code>d.
 */
 private int _minXValue;
 /**
 * Contains the maximum <code>x</code> value which
 * the <code>ViewLoader</code> had
 * reported when last it <code>UPDATE</code>d.
 */
 private int _maxXValue;
 /**
 * Contains the minimum <code>y</code> value which
 * the <code>ViewLoader</code> had
 * reported when last it <code>UPDATE</code>d.
 */
 private double _minYValue;
 /**
 * Contains the maximum <code>y</code> value which
 * the <code>ViewLoader</code> had
 * reported when last it <code>UPDATE</code>d.
 */
 private double _maxYValue;
 /**
 * Contains the zoom factor.  At 1 the bounds of the data are shown;
 * zooming in multiplies it by 1.414 and zooming out by 0.707.  It is
 * negative after a box zoom.
 */
 private double _zoomFact=1.0;
 /**
 * Contains the <code>x</code> value of the zoom centre.
 */               
 private double _zoomCenter_x;
 /**
 * Contains the <code>y</code> value of the zoom centre.
 */               
 private double _zoomCenter_y;
 /**
 * Contains the <code>x</code> value of the upper left corner
 * of the zoomed area.
 */               
 private double _zoomULC_x;
 /**
 * Contains the <code>y</code> value of the upper left corner
 * of the zoomed area.
 */               
 private double _zoomULC_y;
 /**
 * Contains the <code>x</code> value of the lower right corner
 * of the zoomed area.
 */               
 private double _zoomLRC_x;
 /**
 * Contains the <code>y</code> value of the lower right corner
 * of the zoomed area.
 */               
 private double _zoomLRC_y;
 /**
 * Tells us whether the upper left corner of a zoom box has been
 * clicked and the box is still being dragged.
 */
 private boolean _zoomBoxDragging=false;
 /**
 * Contains a value that is used to test what type of zooming we should be
 * engaging when a click is observed.
 *
 * @see Respond
 */
 private int _zoomSet=-1;
 /**
 * The pixel position of the current click, used by <code>drawGraph</code>
 * to show the labels of the data at that point.
 */
 private Point _click;

 /** The click position converted by <code>unTranslate</code>.
 */
 private Point _clickInfo;
 private ColorMap _cm;
 
 /**
 * Creates a <code>LineGraph</code> with the default <code>Graph</code> size
 * and registers itself as its own mouse listener.
 *
 * @see Graph
 */
 public LineGraph(ViewLoader vl)
  {
  super(vl);
  _minXValue=0;
  _maxXValue=1;
  _minYValue=0.0;
  _maxYValue=1.0;
  addMouseListener(this);
  addMouseMotionListener(this);
  }
 
 /**
 * Creates a <code>LineGraph</code> with the given size and border.<br>
 * Here we add right away <code>addMouseListener(this)</code>
 * and <code>addMouseMotionListener(this)</code>
 * so we can zoom.
 *
 * @see Graph
 */
 public LineGraph(ViewLoader vl,Dimension d,int border)
  {
  super(vl,d,border);
  _minXValue=0;
  _maxXValue=1;
  _minYValue=0.0;
  _maxYValue=1.0;
  addMouseListener(this);
  addMouseMotionListener(this);
  }
 
 public String Info()
  {
  return "LineGraph v1.3.3, support@graphtool.example";
  }
 
 /** Draws a line for each data column up to the current point.
 * While the mouse is down the values at the click are printed,
 * and in box mode the zoom box is drawn.
 *
 * @param g handle to what we draw on
 * @param r the plotting area
 * @see Graph
 */
 public void drawGraph(Graphics g, Rectangle r)
  {
  // Segments join point n-1 to point n, so a line needs a current of 1 or more. Column 0 holds the
  // x values and columns 1 and up are plotted, so at least two columns are needed or the colour
  // index divides by zero.
  if (_tempCurrent > 0)
   {
   /* Draw points */
   for (int n=1; n<=_tempCurrent; n++)
    for (int i=1; i<_vl.Columns(); i++)
     {
     /* Switch colors */
     g.setColor(ColorMap.MAP(i*
     	(int)ColorMap.length()/(_vl.Columns()-1)-1));
     // Colours are spread over the map by column. With a map length of 12 and 4 columns, columns
     // 1, 2 and 3 use entries 3, 7 and 11, so the last column always takes the last entry.
     drawLine(g,_vl.X(n-1), _vl.Data(i,n-1),
     	        _vl.X(n), _vl.Data(i,n));
     }
   /* On click */
   if(_click != null)
   	{
	/* Draw zoom box */
	if(_zoomBoxDragging && _zoomSet == ZOOM_SET_BOX)
		{
		g.setColor(Color.black);
		// The box runs from the stored upper left corner, kept in data units, to the current drag
		// position in pixels.
		int ulcx=translate(_zoomULC_x, _zoomULC_y).x; 
		int ulcy=translate(_zoomULC_x, _zoomULC_y).y;
		g.drawRect(ulcx,ulcy,_click.x-ulcx,_click.y-ulcy);
		}
	/* Print data */
	g.setColor(_textColor);
	FontMetrics fm = g.getFontMetrics();
	int fh=fm.getHeight();
	// The labels stack upward from the click, one line per column, and are clamped to the top
	// edge.
	int ypos = _click.y-(fh*(_vl.Columns()-1));
	if(ypos<0)
		ypos = 0;
	// Each label is shifted left by the share of its width that matches where the click lies in
	// the x data range. At the middle of the range it is centred on the click; at the maximum it
	// ends at the click.
	g.drawString(_vl.Description(0) + " " + _clickInfo.x/10000.0,
		_click.x - (int)(fm.stringWidth(
			_vl.Description(0) + " " + _clickInfo.x/10000.0)
			* (_clickInfo.x/10000.0 - _minXValue)
			/ (_maxXValue - _minXValue)),
		ypos);
        for (int i=1; i<_vl.Columns(); i++)
          {
          /* Switch colors */
	  g.setColor(ColorMap.MAP(i*
	  	(int)ColorMap.length()/(_vl.Columns()-1)-1));
	  // Integer division truncates the click's x to a whole value before unX looks up the row.
	  g.drawString(_vl.Description(i) + 
	  	" " + _vl.Data(i,_vl.unX(_clickInfo.x/10000)),
		_click.x - (int)(fm.stringWidth(
			_vl.Description(i) + " " +
			_vl.Data(i,_vl.unX(_clickInfo.x/10000)))
			* (_clickInfo.x/10000.0 - _minXValue)
			/ (_maxXValue - _minXValue)),
		ypos + fm.getHeight()*i);
	  }
	}
    }
  else
   {
   /* No points yet; notify the user that we have no data to plot. */
   g.setColor(_textColor);
   g.drawString("No data",r.x+r.width/2,r.y+r.height/2);
   }
  }
 
 /**
 * Handles an update of the data and the zoom commands.
 * An update recomputes the bounds and repaints; the zoom
 * constants set the zoom mode, and <code>ZOOM_SET_1</code> resets the
 * zoom factor and updates.
 * @param action One of the constants of this class
 *
 * @see Graph::Respond(int)
 */
 public void Respond(int action)
  {
  if (action==UPDATE)
    {
    // A current of zero or below restarts the bounds from that point; zero or above widens them
    // with the current point. Between restarts the bounds only grow.
    _tempCurrent=_vl.Current();
    // Get bounds
    if (_tempCurrent<=0)
     {
     // The x bounds are ints, so they hold whole numbers.
     _minXValue=_maxXValue=_vl.X(_tempCurrent);
     // The y bounds restart from column 1 only; the loop below widens them with the other columns.
     _minYValue=_maxYValue=_vl.Data(1,0);
     }
    if (_tempCurrent>=0)
     {
     if (_vl.X(_tempCurrent)<_minXValue)
      _minXValue=_vl.X(_tempCurrent);
     if (_vl.X(_tempCurrent)>_maxXValue)
      _maxXValue=_vl.X(_tempCurrent);
     for (int i=1; i<_vl.Columns(); i++)
      {
      // column 0 holds the x values, so start at 1
      if ((_vl.Data(i,_tempCurrent)>_maxYValue) )
       _maxYValue=_vl.Data(i,_tempCurrent);
        if ((_vl.Data(i,_tempCurrent)<_minYValue) )
         _minYValue=_vl.Data(i,_tempCurrent);
         }
          // Exact equality: zooming in then out gives 1.414*0.707 = 0.99970, so the zoom corners
          // stay in use until ZOOM_SET_1 restores exactly 1.0.
          if (_zoomFact == 1.0)
           {
           // Not zoomed: show the data bounds with a 5% padding on y.
           double border=0.05*(_maxYValue-_minYValue);
           // Worked example: data y from 2 to 12 gives a padding of 0.5 and a range of 1.5 to
           // 12.5. Max is set before min, so equal bounds still end up one unit apart.
           SetYMax(_maxYValue+border);
           SetYMin(_minYValue-border);
           SetXMax(_maxXValue);
           SetXMin(_minXValue);
           }
         else
          {
          // Zoomed: show the zoom corners with a 5% padding on y.
          double border=0.05*(_zoomULC_y-_zoomLRC_y);
          // ULC y is the top of the zoom window and LRC y its bottom, so the padding is positive
          // for a box drawn from upper left to lower right.
          SetYMax(_zoomULC_y+border);
          SetYMin(_zoomLRC_y-border);
          SetXMax(_zoomLRC_x);
          SetXMin(_zoomULC_x);
          }
        } else {
            // Only a negative current reaches here, and the default 0..1 range is used.
            SetYMax(1.0);
            SetYMin(0.0);
            SetXMin(0.0);
            SetXMax(1.0);
        }
      repaint();
      }
    
    if (action==ZOOM_SET_X)
      _zoomSet=ZOOM_SET_X;
    
    if (action==ZOOM_SET_XOUT) // Zoom out now please!
      _zoomSet=ZOOM_SET_XOUT;

    if (action==ZOOM_SET_STOP)
      _zoomSet=ZOOM_SET_STOP;

    if (action==ZOOM_SET_BOX)
      _zoomSet=ZOOM_SET_BOX;

     // ZOOM_SET_1 leaves _zoomSet as it is, so a pending click mode stays active.
     if (action==ZOOM_SET_1)
       {
       // Back to 100% and the data bounds.
       _zoomFact=1.0;
       Respond(UPDATE);
       }
    }

   
   public void mouseClicked (MouseEvent mouseEvent)
    {
    }
  /**
  * Follows a drag with the click marker and the value labels.
  * @see mousePressed(mouseEvent)
  */
  public void mouseDragged (MouseEvent e)
    {
    int x = e.getX();
    int y = e.getY();
    // Drags with any button move the marker, and the zoom box outline follows this position.
    _click=new Point(x,y);
    _clickInfo=unTranslate(x,y);
    repaint();
    }

  public void mouseEntered (MouseEvent mouseEvent)
    {
    }

  public void mouseExited (MouseEvent mouseEvent)
    {
    }

  public void mouseMoved (MouseEvent mouseEvent)
    {
    }

  /**
  * On a left button press, records the click and, depending on the zoom
  * mode, zooms in or out about the click or starts a zoom box.
  *
  * @param e
  * @see LineGraph
  */
  
  public void mousePressed (MouseEvent e)
    {
    // Only left button presses count; other buttons leave the click and zoom state unchanged.
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) ==    // left mouse button
      InputEvent.BUTTON1_MASK)
      {
      int x = e.getX();
      int y = e.getY();
      _click=new Point(x,y);
      _clickInfo=unTranslate(x,y);
      if (_zoomSet==ZOOM_SET_X || _zoomSet==ZOOM_SET_XOUT)
       {
       // the click is the new centre
       _zoomCenter_x=_clickInfo.x/10000.0;
       _zoomCenter_y=_clickInfo.y/10000.0;
       // after a box zoom the factor is negative, so start over
       if(_zoomSet==ZOOM_SET_X)
        _zoomFact = (_zoomFact < 0.0) ? 1.414 : _zoomFact*1.414;
       else
   	_zoomFact = (_zoomFact < 0.0) ? 0.707 : _zoomFact*0.707;   
       
       // The window keeps the data span divided by the factor around the click. For data x 0 to
       // 100, one zoom in gives a width of about 70.7, so a click at 50 shows 14.6 to 85.4. One
       // zoom out instead gives about 141.
       _zoomULC_x=_zoomCenter_x-(_maxXValue-_minXValue) /
        _zoomFact/2.0;
       _zoomULC_y=_zoomCenter_y+(_maxYValue-_minYValue) /
        _zoomFact/2.0;
       _zoomLRC_x=_zoomCenter_x+(_maxXValue-_minXValue) /
        _zoomFact/2.0;
       _zoomLRC_y=_zoomCenter_y-(_maxYValue-_minYValue) /
        _zoomFact/2.0;
  
       // The click mode stays set, so each further press zooms again by the same step.
       Respond(UPDATE);
       }
     if (_zoomSet==ZOOM_SET_BOX)
       {
       // The press is the upper left corner of the zoom box
       _zoomULC_x=_clickInfo.x/10000.0;
       _zoomULC_y=_clickInfo.y/10000.0;

       // the box is now being dragged
       _zoomBoxDragging=true;
       }
      else
        repaint();
      }
    }

/**
* On a left button release, removes the click marker; in box mode the
* release is the lower right corner and the graph is zoomed to the box.
*
* @param e
* @see LineGraph
*/
  public void mouseReleased(MouseEvent e)
    {
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) ==    // left mouse button
      InputEvent.BUTTON1_MASK)
      {
      int x=e.getX();
      int y=e.getY();
      if (_zoomSet!=ZOOM_SET_BOX)
        {
        _click = null;
        repaint();
        }
      else
       {
       /* Set ULC to already defined, LRC to here */
  	_click=null;
        _zoomLRC_x=unTranslate(x,y).x/10000.0;
        _zoomLRC_y=unTranslate(x,y).y/10000.0;
        // Box mode ends after one box; another box needs ZOOM_SET_BOX again.
        _zoomSet=ZOOM_SET_STOP;
        // A negative factor makes the update use the zoom box
        _zoomFact = -1.0;
        // the box is no longer being dragged
        _zoomBoxDragging = false;
        Respond(UPDATE);
        }
      }
    }
  }
