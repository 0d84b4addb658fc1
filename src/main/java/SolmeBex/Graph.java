package SolmeBex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
* This is the base class of all <code>Graph</code>s.<br>
* This class provides the basic methods that the graphs use: axes and labels,
* double buffering, and translation between data values and pixels.<br>
* The <code>Min/Max</code> <code>x/y</code> values restrict what
* the <code>Graph</code> thinks is the entire window.  Outside of these there
* is a border (given by the param <code>border</code>) which
* contains the axes and the area for writing labels.
*
* @see LineGraph
* @see LineGraphContainer
*/
public abstract class Graph extends Canvas
 {
 /**
 * This is defaulted to <code>Color.white</code>.
 */
 protected final Color _bgColor=Color.white;
 /**
 * This is defaulted to <code>Color.black</code>.
 */
 protected final Color _textColor=Color.black;
 /**
 * This is defaulted to <code>Color.black</code>.
 */
 protected final Color _borderColor=Color.black;
 /**
 * This is defaulted to <code>Color.black</code>.
 */
 protected final Color _axisColor=Color.black;
 
 /**
 * This stores the maximum value of <code>x</code> for the scope of the
 * plot.
 */
 private double _xMax;
 /**
 * This stores the minimum value of <code>x</code> for the scope of the
 * plot.
 */
 private double _xMin;
 /**
 * This stores the maximum value of <code>y</code> for the scope of the
 * plot.
 */
 private double _yMax;
 /**
 * This stores the minimum value of <code>y</code> for the scope of the
 * plot.
 */
 private double _yMin;
 /**
 * The border is an area around the perimeter of a
 * <code>Graph</code>, in pixels.  It gives the axis labels a
 * place to be.
 */
 private int _border;
 /**
 * This is stored as a
 * <code>Rectangle</code> and contains the <i>actual</i> plotting space
 * that a plot has.
 */
 private Rectangle _drawingArea;
 // Off screen graphics
 /**
 * This is a reference to the <code>Image</code> which provides the
 * off screen buffer.
 */
 private Image _offScreenImage;
 /**
 * This stores the actual size of the offscreen graphics.
 */
 private Dimension _offScreenSize;
 /**
 * This contains a reference to the <code>Graphics</code> of the
 * off screen <code>Image</code>.
 */
 private Graphics _offScreenGraphics;
 
 /**
 * This stores the dimensions so <code>getPreferredSize()</code> can
 * return them.
 */
 protected Dimension _d;
 /**
 * This stores a reference to the <code>ViewLoader</code> which the
 * graph gains its data from.
 * @see ViewLoader
 */
 protected ViewLoader _vl;
 
 /**
 * Stores the value for the current point.  When
 * the graph updates this is
 * set to <code>ViewLoader::Current()</code>.
 *
 * @see ViewLoader
 */
 protected int _tempCurrent;
 
 /**
 * This creates a new <code>Graph</code> object
 * with a border of 5, at a size of 600 by 400.
 */
 public Graph(ViewLoader vl)
  {
  _vl=vl;
  _xMax=1;
  _xMin=0;
  _yMax=1;
  _yMin=0;
  _border=5;
  // The data range defaults to 0..1 on both axes so translate has non-zero spans before any bounds
  // are set.
  _d=new Dimension(600,400);
  }
 
 /**
 * Creates a <code>Graph</code> with the given size and border.
 *
 * @param d <code>Dimension</code> of the <code>Graph</code>
 * @param border In pels, how big of a border there should be
 */
 public Graph(ViewLoader vl,Dimension d,int border)
  {
  _vl=vl;
  _xMax=1;
  _xMin=0;
  _yMax=1;
  _yMin=0;
  _border=border;
  _d=d;
  }
 
 /**
 * This outputs what version this plot is at.
 *
 * @return Returns <b>"Graph (generic) v1.3.0, support@graphtool.example"</b>
 */
 public String Info()
  {
  return "Graph (generic) v1.3.0, support@graphtool.example";
  }
 
 /**
 * Draws the background, border, axes and labels, then calls
 * <code>drawGraph</code> with the remaining plotting area.
 */
 public void paint(Graphics g)
  {
  String xMaxLabel=String.valueOf(_xMax);
  String xMinLabel=String.valueOf(_xMin);
  // The y labels cut their fraction to fit five characters, but keep at least one of its digits,
  // the whole part and any exponent, e.g. 0.123456 becomes 0.123, 123456.0 stays and 1.23456E-5
  // becomes 1.234E-5.
  String yMaxLabel=String.valueOf(_yMax);
  String yMinLabel=String.valueOf(_yMin);
  // compensate for number formatting
  yMaxLabel=yMaxLabel.replaceFirst("(\\.\\d{"+Math.max(1,4-yMaxLabel.indexOf('.'))+"})\\d+","$1");
  yMinLabel=yMinLabel.replaceFirst("(\\.\\d{"+Math.max(1,4-yMinLabel.indexOf('.'))+"})\\d+","$1");
  FontMetrics fm=g.getFontMetrics();
  int yTextWidth=Math.max(fm.stringWidth(yMaxLabel)
  	// and two for the edge
  	, fm.stringWidth(yMinLabel))+2;
  int xMaxTextWidth=fm.stringWidth(xMaxLabel)+2;
  Dimension d=getSize();
  // yend is the top of the y axis and origin its foot. This leaves room for the widest y label on
  // the left and one text line under the x axis. xend is the right end of the x axis at the
  // origin's height.
  Point yend=new Point(yTextWidth+_border,_border);
  Point origin=new Point(yTextWidth+_border,
  	d.height-fm.getHeight()-_border);
  Point xend=new Point(d.width-_border,
  	d.height-fm.getHeight()-_border);
  // Start drawing
  // White background
  g.setColor(_bgColor);
  // The whole area is filled, so the off screen image reused by update never keeps stale pixels.
  g.fillRect(0,0,d.width,d.height);
  // Draw border
  g.setColor(_borderColor);
  g.drawRect(0,0,d.width-1,d.height-1);
  // Draw axes
  g.setColor(_axisColor);
  g.drawLine(yend.x,yend.y,origin.x,origin.y);
  g.drawLine(xend.x,xend.y,origin.x,origin.y);
  // Draw labels
  g.setColor(_textColor);
  // Max x
  g.drawString(xMaxLabel,xend.x-xMaxTextWidth,
  	xend.y+_border+fm.getAscent());
  // Draw current
  if (_vl.Description(0)!=null)
   g.drawString(_vl.Description(0)+": "+_vl.X(_tempCurrent),
    (origin.x+xend.x-fm.stringWidth(_vl.Description(0)
    +": "+_vl.X(_tempCurrent)))/2,
    origin.y+_border+fm.getAscent());
  // Min x
  g.drawString(xMinLabel,origin.x,
  	origin.y+_border+fm.getAscent());
  // Max y
  g.drawString(yMaxLabel,_border+1,
  	yend.y+fm.getHeight());
  // Min y
  g.drawString(yMinLabel,
  	origin.x-fm.stringWidth(yMinLabel)-_border+1,
  	origin.y);
  // The plotting area runs from the top of the y axis to the right end of the x axis. translate
  // and unTranslate read this rectangle, so they work only after the first paint.
  _drawingArea=new Rectangle(yend.x,yend.y,xend.x-yend.x,
  	xend.y-yend.y);
  drawGraph(g,_drawingArea);
  }
 
 /**
 * Double buffered update.<br>
 * The offscreen buffer is (re)created when it is missing or the
 * size has changed, <code>paint()</code> draws into it, and the
 * result is then copied onto the real graphics.
 *
 * @param g The real graphics (the monitor)
 */
 public final synchronized void update(Graphics g)
  {
	// Size changed?
	Dimension d=getSize();
        // The image and its size are always set together, so the size is only read when it exists.
        if ((_offScreenImage==null) ||
		(d.width!=_offScreenSize.width) ||
		(d.height!=_offScreenSize.height))
		{
		// The buffer is rebuilt on every resize so the copy below always covers the full canvas.
		if (_offScreenGraphics!=null)
			_offScreenGraphics.dispose();
		_offScreenImage = createImage(d.width, d.height);
		_offScreenSize = d;
		_offScreenGraphics = _offScreenImage.getGraphics();
		}
	// Let the view draw on the off screen image
  	paint(_offScreenGraphics);
	// Now put it on the real thing
	g.drawImage(_offScreenImage,0,0,null);
  }
 /**
 * This must be filled by the
 * <code>Graph</code>s that extend from this.  
 * It is called at the end of
 * <code>paint(Graphics g)</code>.
 *
 * @param g This is a handle to the <code>Graphics</code> object that describes
 * the screen.
 * @param d This is a <code>Rectangle</code> that describes the actual viewing region.
 */
 public abstract void drawGraph(Graphics g, Rectangle d);
 
 /**
 * Reacts to actions such as an update of the data or a zoom request.
 *
 * @param action A pre-defined constant for a certain action.
 * @see ViewLoader
 */
 public abstract void Respond(int action);
 /**
 * Translates the point that has been given from <code>x,y</code>
 * in data units to the pixel on the screen, scaled to
 * the data bounds:
 * <blockquote> <code>x new=(int)
 * ((x old- _xMin)/( _xMax- _xMin)*
 * _drawingArea.width +_drawingArea.x)</code>.</blockquote>
 *
 * @return This returns a <code>Point</code> that is the data point scaled
 * to the pixels of <code>_drawingArea</code>.
 * @param x Incoming X value in the data range; i.e. <code>xMin()</code> to <code>xMax()</code>
 * @param y Incoming Y value in the data range; i.e. <code>yMin()</code> to <code>yMax()</code>
 * @see Graph
 */
 public final Point translate(double x, double y)
  {
  // Worked example: with x range 0 to 10 and an area at x 20 that is 200 pixels wide, x 5 maps to
  // 20+100 = 120.
  int nx=(int)((x-_xMin)/(_xMax-_xMin)*
   _drawingArea.width+_drawingArea.x);
  // y is flipped because screen y grows downward. With y range 0 to 1 and an area at y 5 that is
  // 100 pixels high, y 0.25 maps to 5+100-25 = 80. Both results are truncated to whole pixels.
  int ny=(int)(_drawingArea.y+_drawingArea.height -
   (y-_yMin)/(_yMax-_yMin)*_drawingArea.height);
  return new Point(nx,ny);
  }
  
  /**
  * The inverse of <code>translate</code>: turns a pixel position
  * (for instance the mouse position) back into data values.
  * 
  * @param x X coordinate of the current location (aka. current
  * 	mouse position)  This is a
  * 	Pixel value not a float value.
  * @param y Y coordinate of the current location (aka. current
  * 	mouse position)  This is a
  * 	Pixel value not a float value.
  * @return	A point in units of 0.0001.  Divide the coordinates
  * 	by 10000 to get the data values back.
  */
 public final Point unTranslate(int x,int y)
 	{
	// NOTE: large values overflow the int range
 	int nx=(int)(10000*(
			((double)(x-_drawingArea.x))/_drawingArea.width*(_xMax-_xMin)
			+_xMin ));
 	// The same flip undone: a pixel on the bottom edge of the area gives _yMin. For x, with range
 	// 0 to 10 and a 200 pixel wide area, the middle pixel gives 5.0, returned as 50000.
 	int ny=(int)(10000*(
			((double)(y-_drawingArea.y-_drawingArea.height))/-_drawingArea.height*(_yMax-_yMin)
			+_yMin ));
	return new Point(nx,ny);
	}
 
 /**
 * Draws a small point at <code>x, y</code>.
 *
 * @param x Point in question's x-value in terms of the original axis
 * @param y Point in question's y-value in terms of the original axis
 * @param g Graphics to draw on
 */
 public final void drawPoint(Graphics g, double x, double y)
  {
  Point p=translate(x,y);
  // A 2 by 2 oval centred on the translated pixel.
  g.drawOval(p.x-1,p.y-1,2,2);
  }
 
 /**
 * Draws a line from x1,y1 to x2,y2.
 *
 * @param x1 Line's X starting coordinate in data units.
 * @param y1 Line's Y starting coordinate in data units.
 * @param g Graphics to draw on
 * @see Graph
 */
 public final void drawLine(Graphics g, double x1, double y1, double x2, double y2)
  {
  Point p1=translate(x1,y1);
  Point p2=translate(x2,y2);
  g.drawLine(p1.x,p1.y,p2.x,p2.y);
  }

 /**
 * Draws the outline of a box with corners x1,y1 and x2,y2.
 *
 * @param x1 First corner's X coordinate in data units.
 * @param y1 First corner's Y coordinate in data units.
 * @param g Graphics to draw on
 * @see Graph
 */
 public final void drawBox(Graphics g, double x1, double y1, double x2, double y2)
  {
  Point p1=translate(x1,y1);
  Point p2=translate(x2,y2);
  // translate flips y, so the corners are ordered with min and abs and either corner order gives
  // the same box.
  g.drawRect(Math.min(p1.x,p2.x), Math.min(p1.y,p2.y),
  				Math.abs(p2.x-p1.x), Math.abs(p2.y-p1.y));
  }

 /**
 * Draws a filled rectangle with corners x1,y1 and x2,y2.
 *
 * @param x1 First corner's X coordinate in data units.
 * @param y1 First corner's Y coordinate in data units.
 * @param g Graphics to draw on
 * @see Graph
 */
 public final void drawRectangle(Graphics g, double x1, double y1, double x2, double y2)
  {
  Point p1=translate(x1,y1);
  Point p2=translate(x2,y2);
  g.fillRect(Math.min(p1.x,p2.x), Math.min(p1.y,p2.y),
  				Math.abs(p2.x-p1.x), Math.abs(p2.y-p1.y));
  }
 
 /**
 * Draws the outline of a polygon.
 *
 * @param xPoints An array of x-coordinates in data units.
 * @param yPoints An array of y-coordinates in data units.
 * @param pointCount How many points in your set
 * @param g Graphics to draw on
 * @see Graph
 */
 public final void drawPolygon(Graphics g,
 	double xPoints[], double yPoints[], int pointCount)
  {
  int nxPoints[]=new int[pointCount];
  int nyPoints[]=new int[pointCount];
  // pointCount must not exceed the length of either array.
  for (int i=0;i<pointCount;i++)
   {
   Point p=translate(xPoints[i],yPoints[i]);
   nxPoints[i]=p.x;
   nyPoints[i]=p.y;
   }
  g.drawPolygon(nxPoints,nyPoints,pointCount);
  }
 /**
 * Draws a filled polygon.
 *
 * @param xPoints An array of x-coordinates in data units.
 * @param yPoints An array of y-coordinates in data units.
 * @param pointCount How many points in your set
 * @param g Graphics to draw on
 * @see Graph
 */
 public final void drawFilledPolygon(Graphics g,
 	double xPoints[], double yPoints[], int pointCount)
  {
  int nxPoints[]=new int[pointCount];
  int nyPoints[]=new int[pointCount];
  for (int i=0;i<pointCount;i++)
   {
   Point p=translate(xPoints[i],yPoints[i]);
   nxPoints[i]=p.x;
   nyPoints[i]=p.y;
   }
  g.fillPolygon(nxPoints,nyPoints,pointCount);
  }
 
 /**
 * @return The maximum X value of the plot.
 * @see Graph
 */
 public final double xMax()
  { return _xMax; }
 /**
 * @return The minimum X value of the plot.
 * @see Graph
 */
 public final double xMin()
  { return _xMin; }
 /**
 * @return The maximum Y value of the plot.
 * @see Graph
 */
 public final double yMax()
  { return _yMax; }
 /**
 * @return The minimum Y value of the plot.
 * @see Graph
 */
 public final double yMin()
  { return _yMin; }
 
 /**
 * Sets the X max.  If it equals the X min, one more than the
 * value is used so the range never becomes empty.
 *
 * @param v New max value
 * @see Graph
 */
 public final void SetXMax(double v)
  {
  // Only equality with the current min is tested. That keeps translate from dividing by zero;
  // keeping max above min is left to the caller.
  if (v==_xMin)
   _xMax=v+1;
  else
   _xMax=v;
  }
 
 /**
 * Sets the X min.  If it equals the X max, one less than the
 * value is used so the range never becomes empty.
 *
 * @param v New min value
 * @see Graph
 */
 public final void SetXMin(double v)
  {
  if (v==_xMax)
   _xMin=v-1;
  else
   _xMin=v;
  }
 
 /**
 * Sets the Y max.  If it equals the Y min, one more than the
 * value is used so the range never becomes empty.
 *
 * @param v New max value
 * @see Graph
 */
 public final void SetYMax(double v)
  {
  if (v==_yMin)
   _yMax=v+1;
  else
   _yMax=v;
  }
 
 /**
 * Sets the Y min.  If it equals the Y max, one less than the
 * value is used so the range never becomes empty.
 *
 * @param v New min value
 * @see Graph
 */
 public final void SetYMin(double v)
  {
  if (v==_yMax)
   _yMin=v-1;
  else
   _yMin=v;
  }
 /**
 * Tells the <code>LayoutManager</code> what size this
 * would <b>like</b> to be.
 *
 * @return The dimensions from the constructor
 * @see Graph
 */
 public Dimension getPreferredSize()
 	{ return _d; }
 /**
 * Tells the <code>LayoutManager</code> the smallest size this
 * should be.
 * 
 * @return Half of the preferred size
 * @see Graph
 */
 public Dimension getMinimumSize()
  {
  // With the default 600 by 400 this is 300 by 200.
  return new Dimension(_d.width/2,_d.height/2);
  }
 }
