/*
 * Draws one bar for each data column 1 to Columns()-1 of the loader's current row, with a y axis
 * from 0 to a rounded-up value 5% above the largest value seen. Respond(UPDATE) copies the
 * loader's current row index into _tempCurrent, raises the running maximum, sets the axis bounds
 * and repaints. drawGraph then reads that same _tempCurrent. Pressing button 1 or dragging stores
 * the pointer in _click and its graph coordinates in _clickInfo, and drawGraph labels the nearest
 * column while _click is set. Releasing button 1 clears the label.
 */
package SolmeBex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/****************************************************
 *  BarGraph
 ****************************************************/
public class BarGraph
    extends Graph
    implements MouseListener, MouseMotionListener
{


/****************************************************
 *  Initialization.
 ****************************************************/
  public static final int UPDATE = 0;
  protected final Color _barColor = new Color(0, 140, 140);
  /**
   * Running maximum that is never reset, so it only grows across updates. It starts at 0, which
   * keeps the y axis top at 0 or above.
   */
  private double _maxYValue = 0.0;

  /**
   * Non-null only between a press or drag and a button 1 release; drawGraph draws the label only
   * while it is set.
   */
  private Point _click = null;
  /**
   * Set together with _click and read only while _click is non-null.
   */
  private Point _clickInfo;

  // Constructors
  public BarGraph(ViewLoader vl)
  {
    super(vl);
    // The graph listens to its own mouse events.
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  public BarGraph(ViewLoader vl, Dimension d, int border)
  {
    super(vl, d, border);
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  // Info routine
  public String Info()
  {
    return "BarGraph v1.3.0, viewer@lab.example";
  }




/****************************************************
 *  Actual drawing of the graph
 ****************************************************/
  public void drawGraph(Graphics g, Rectangle r)
  {
    // A negative index means no row has been read yet.
    if(_tempCurrent >= 0) {

      g.setColor(_barColor);

      // Column 0 gets no bar. Bar i spans i-0.5 to i+0.5, which matches the x range 0.5 to
      // Columns()-0.5 set in Respond. For example, Columns() = 4 gives bars centred at 1, 2 and 3.
      for(int i = 1; i < _vl.Columns(); i++) {
        drawRectangle(g, i-0.5, 0, i+0.5, _vl.Data(i, _tempCurrent));
      }

      // The label shifts left in proportion to x. With Columns() = 5, x = 4 shifts it 80*4/4 = 80
      // pixels, and x = 1 shifts it 20.
      if(_click != null) {
        g.setColor(_textColor);

        // _clickInfo.x / 10000 is used as the graph x. Rounded, it selects the column whose bar
        // centre is nearest, and that column's description and value are shown.
        g.drawString(_vl.Description((int)Math.round(_clickInfo.x / 10000.0)) + " " + _vl.Data((int)Math.round(_clickInfo.x / 10000.0), _tempCurrent),
          // put the middle of the string closer to the line as the point moves to the right
          _click.x - (int)(80 * _clickInfo.x / 10000.0 / (_vl.Columns() - 1)),
          _click.y - 20);
      }
    }
    else {
      g.setColor(_textColor);
      // The text starts at the centre and is not centred on it.
      g.drawString("No data", r.x + r.width / 2, r.y + r.height / 2);
    }
  }



/****************************************************
 *  Mouse event handling methods.
 ****************************************************/
  public void mousePressed(MouseEvent e)
  {
    int x, y;

    // Only button 1 starts a label. mouseDragged checks no button.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
      x = e.getX();
      y = e.getY();
      _click = new Point(x, y);

      _clickInfo = unTranslate(x, y);

      repaint();
    }
  }

  public void mouseClicked(MouseEvent mouseEvent)
  {
  }

  public void mouseEntered(MouseEvent mouseEvent)
  {
  }

  public void mouseExited(MouseEvent mouseEvent)
  {
  }

  public void mouseDragged(MouseEvent e)
  {
    int x, y;

    x = e.getX();
    y = e.getY();
    _click = new Point(x, y);

    _clickInfo = unTranslate(x, y);

    repaint();
  }

  public void mouseMoved(MouseEvent mouseEvent)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
    // Only a button 1 release clears the label.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
      _click = null;

      repaint();
    }
  }




/****************************************************
 *  Observer update methods.
 ****************************************************/
  public void Respond(int action)
  {
    // Any other action is ignored.
    if(action == UPDATE) {
      _tempCurrent = _vl.Current();

      if(_tempCurrent >= 0) {

        // determine maximum y value over all rows read so far
        for(int n = 0; n <= _tempCurrent; n++) {
          // Every row from 0 to _tempCurrent is rescanned on each update.
          for(int i = 1; i < _vl.Columns(); i++) {
            if(_vl.Data(i,n) > _maxYValue)
              _maxYValue = _vl.Data(i,n);
          }
        }

        // make the edge value about 5% larger
        double border = 0.05 * _maxYValue;
        // Example: a maximum of 37 gives a border of 1.85 and a top of ceil(38.85) = 39.
        SetYMax(Math.ceil(_maxYValue + border));
        SetYMin(0.0);
        SetXMax(_vl.Columns() - 0.5);
        SetXMin(0.5);
      }
      else {
        // With no data, all four bounds collapse to 0.
        SetYMax(0.0);
        SetXMax(0.0);
        SetYMin(0.0);
        SetXMin(0.0);
      }

      repaint();
    }
  }
}
