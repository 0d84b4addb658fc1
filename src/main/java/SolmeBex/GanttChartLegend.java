/*
 * Draws a "LEGEND" title above a row of boxes labelled Job 0, Job 1 and so on, one per job of the
 * given GanttChart and filled with its base job colors. Each paint reads the chart's jobCount and
 * getBaseJobColor, so the legend shows whatever the chart's last Respond left. Repaints go through
 * update, which draws into an offscreen image kept at the component's size and then copies that
 * image to the screen.
 */
package SolmeBex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/****************************************************
 *  GanttChartLegend
 ****************************************************/
public class GanttChartLegend
    extends Canvas
{

/****************************************************
 *  Initialization.
 ****************************************************/
  public static final int UPDATE      = 0;

  // Colors
  protected final Color _bgColor = Color.white;
  protected final Color _textColor = Color.black;
  protected final Color _borderColor = Color.black;

  // Basic objects
  private GanttChart _gc;

  // Offscreen variables
  private Image _offScreenImage;
  /**
   * The size the offscreen image was created at, which update compares against the current size.
   */
  private Dimension _offScreenSize;
  private Graphics _offScreenGraphics;

  public GanttChartLegend(GanttChart gc)
  {
    _gc = gc;
  }




/****************************************************
 *  Observer update methods.
 ****************************************************/
  public void Respond(int action)
  {
    if(action == UPDATE)
      repaint();
  }




/****************************************************
 *  Actual drawing of the legend.
 ****************************************************/
  public void paint(Graphics g)
  {
    FontMetrics fm = g.getFontMetrics();

    g.setColor(_bgColor);
    g.fillRect(0, 0, getSize().width - 1, getSize().height - 1);

    g.setColor(_borderColor);
    g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);

    g.setColor(_textColor);
    g.drawString("LEGEND",
      (getSize().width - fm.stringWidth("LEGEND")) / 2,
      5 + fm.getHeight());

    // Box width and spacing each take half of a job's share of the row
    double boxWidth;
    double boxSpacing;

    // A jobCount of zero or less draws no boxes and avoids dividing by zero.
    if(_gc.jobCount <= 0) {
      boxWidth = 0.0;
      boxSpacing = 0.0;
    }
    else {
      // Example: a width of 150 with 3 jobs gives a box width and spacing of 25 each, so the boxes
      // start at x = 12, 62 and 112.
      boxWidth = getSize().width * 0.5 / _gc.jobCount;
      boxSpacing = getSize().width * 0.5 / _gc.jobCount;
    }

    // The boxes take 60% of the height left below the title.
    double boxHeight = (getSize().height - (5 + fm.getHeight())) * 0.6;


    for(int i = 0; i < _gc.jobCount; i++) {

      int x1 = (int)((boxWidth + boxSpacing) * i) + (int)(boxSpacing / 2.0);
      // The offset (boxHeight*0.2/0.6)/3 is boxHeight/9 and is the same for every box.
      int y1 = (int)(5 + fm.getHeight() + (boxHeight * 0.2 / 0.6) / 3.0);

      g.setColor(_gc.getBaseJobColor(i));
      g.fillRect(x1, y1, (int)boxWidth, (int)boxHeight);

      // The text color is used for both the outline and the label. The label x works out to x1 +
      // boxWidth/2 minus half the text width, which centres it under its box.
      g.setColor(_textColor);

      // Draw the box
      g.drawRect(x1, y1, (int)boxWidth, (int)boxHeight);

      // Draw the text
      g.drawString("Job " + String.valueOf(i),
        (int)(2 * x1 + boxWidth - fm.stringWidth("Job " + String.valueOf(i))) / 2,
        (int)(y1 + boxHeight + fm.getHeight()));
    }
  }




/****************************************************
 *  Update method.
 ****************************************************/
  public final synchronized void update(Graphics g)
  {
    Dimension d = getSize();

    // The short-circuit skips _offScreenSize while the image is still null. A new image is made on
    // the first call or after a resize, and the old Graphics is disposed first.
    if(_offScreenImage == null || d.width != _offScreenSize.width
                               || d.height != _offScreenSize.height) {
      if(_offScreenGraphics != null)
        _offScreenGraphics.dispose();
      _offScreenImage = createImage(d.width, d.height);
      _offScreenSize = d;
      _offScreenGraphics = _offScreenImage.getGraphics();
    }

    // Painting offscreen and copying in one drawImage replaces the default clear-then-paint.
    paint(_offScreenGraphics);
    g.drawImage(_offScreenImage, 0, 0, null);
  }

  public Dimension getPreferredSize()
  {
    // The preferred and minimum sizes are the same fixed size.
    return new Dimension(150, 80);
  }

  public Dimension getMinimumSize()
  {
    return new Dimension(150, 80);
  }
}
