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

/****************************************************
 *  GanttChart
 ****************************************************/
public class GanttChart
    extends Graph
    implements MouseListener, MouseMotionListener
{


/****************************************************
 *  Initialization.
 ****************************************************/

	public static boolean USE_SHADED_COLORS = false;

    public static final double DEF_TOTAL_HEIGHT = 1.0;

    public static final int UPDATE = 0;

    private double _yDrawDimension;
    private double _yDrawSpacing;
    private long _baseColorSpacing;
    private double _shadeColorSpacing;

    private Point _click;
    private Point _clickInfo;

    public int jobCount = 0;

    // Constructors
    public GanttChart(ViewLoader vl)
    {
        super(vl);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public GanttChart(ViewLoader vl, Dimension d, int border)
    {
        super(vl,d,border);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    // Info routine
    public String Info()
    {
        return "GanttChart v1.0.1, viewer@lab.example";
    }




/****************************************************
 *  Actual drawing of the graph.
 ****************************************************/
    public void drawGraph(Graphics g, Rectangle r)
    {
        // Column 1 of the row is used as a divisor below, so it must be positive before anything
        // is drawn.
        if(_tempCurrent >= 0 && (_vl.Data(1,_tempCurrent) > 0)){

            // mouse points related vars
            String[] helpString = new String[5];
            for(int i = 0; i < 5; i++) helpString[i] = " ";


            // Each machine gets a pitch of (Data(2)-1)/Data(2), so the machines fill the y axis: 70%
            // bar and 30% gap. Example: Data(2) = 5 gives pitch 0.8, bar 0.56, gap 0.24.
            _yDrawDimension = ((_vl.Data(2,_tempCurrent) - 1) * 0.7) / (_vl.Data(2,_tempCurrent));
            _yDrawSpacing = ((_vl.Data(2,_tempCurrent) - 1) * 0.3) / (_vl.Data(2,_tempCurrent));

            // This is integer division. Example: Data(1) = 4 puts job colours 319 ColorMap indices
            // apart. Above 1276 jobs the spacing is 0, so all jobs share one colour.
            _baseColorSpacing = ColorMap.length() / (long)_vl.Data(1, _tempCurrent);
            _shadeColorSpacing = (1.0) / (_vl.Data(2, _tempCurrent));

            double x1, y1, x2, y2;
            // create the corner array here instead of in the object def since we only need the data in this method
            int currMachineTaskCount = 0, currMachineTaskCountPosition = 4, startPosition, realTaskNum;
            double[][] corner;
            // One slot per Data(1) x Data(2). Every realTaskNum must stay below this, or the store
            // below throws ArrayIndexOutOfBoundsException.
            corner = new double[(int)(_vl.Data(1, _tempCurrent) * (int)(_vl.Data(2, _tempCurrent)))][4];
            int n, m;

            /* **************************************************** */
            /* Draw Task Bars				    */
            /* **************************************************** */
            // draw the data machine by machine
            for(m = 0; m < (int)(_vl.Data(2, _tempCurrent)); m++) {

              // number of tasks on the current machine
              currMachineTaskCount = (int)(_vl.Data(currMachineTaskCountPosition, _tempCurrent));

              // for each task on the current machine
              for(int i = 0; i < currMachineTaskCount; i++) {

                // position where the current task's data begins
                startPosition = currMachineTaskCountPosition + (i * 4) + 1;
                // Each job has one task per machine. Example: a third value of 2, Data(2) = 4 and a
                // fourth value of 1 give 2*4 + 1 = 9, the index that the dependencies use.
                realTaskNum = (int)(_vl.Data(startPosition + 2, _tempCurrent))
                  * ((int)(_vl.Data(2, _tempCurrent)))
                  + (int)(_vl.Data(startPosition + 3, _tempCurrent));

                // set the task's color
                g.setColor(getFinalTaskColor(realTaskNum));

                // computed drawing location
                x1 = _vl.Data(startPosition, _tempCurrent);
                // With pitch 1.0, machine 2 spans 2.15 to 2.85.
                y1 = (_yDrawSpacing / 2) + (m * (_yDrawDimension + _yDrawSpacing));
                x2 = _vl.Data(startPosition + 1, _tempCurrent);
                y2 = y1 + _yDrawDimension;

                // store corner points for the dependency rectangles
                corner[realTaskNum][0] = x1;
                corner[realTaskNum][1] = y1;
                corner[realTaskNum][2] = x2;
                corner[realTaskNum][3] = y2;

                // create box immediately at computed points
                drawRectangle(g, x1, y1, x2, y2);

                // create translated points for mouse event handler
                Point physULBase = translate(x1, y1);
                Point physLRBase = translate(x2, y2);

                // check for a click flag and mouse position, and show corresponding data near mouse
                if(_click != null && _click.x > physULBase.x && _click.x < physLRBase.x && _click.y > physLRBase.y && _click.y < physULBase.y) {
                  // display this data as well
                  helpString[0] = "Machine: " + m;
                  // Job and task are split using column 2, as realTaskNum was built.
                  helpString[1] = "Job: " + realTaskNum / (int)(_vl.Data(2, _tempCurrent));
                  helpString[2] = "Task: " + realTaskNum % (int)(_vl.Data(2, _tempCurrent));
                  helpString[3] = "Start: " + x1;
                  helpString[4] = "Stop: " + x2;

                }

              }

              // move the current machine counter/pointer ahead past this machine's last task position
              currMachineTaskCountPosition += ((currMachineTaskCount * 4) + 1);
            }



            /* **************************************************** */
            /* Draw Dependency Rectangles			    */
            /* **************************************************** */
            // dependency counts follow the last machine's task list
            int depCountPosition = currMachineTaskCountPosition;
            int depCount = 0;


            // for each job. begin with first task on first machine.
            for(n = 0; n < (int)(_vl.Data(1, _tempCurrent)); n++){
              // for each machine
              for(m = 0; m < (int)(_vl.Data(2, _tempCurrent)); m++){
                // number of dependencies of this task
                depCount = (int)(_vl.Data(depCountPosition, _tempCurrent));

                // for each dependency of the current task
                for(int i = 0; i < depCount; i++){
                  int depPosition = depCountPosition + i + 1;

                  // temp object for base task corners
                  double x1Base = corner[n * (int)(_vl.Data(2, _tempCurrent)) + m][0];
                  double y1Base = corner[n * (int)(_vl.Data(2, _tempCurrent)) + m][1];
                  double x2Base = corner[n * (int)(_vl.Data(2, _tempCurrent)) + m][2];
                  double y2Base = corner[n * (int)(_vl.Data(2, _tempCurrent)) + m][3];

                  g.setColor( getFinalTaskColor( (int)(_vl.Data( depPosition, _tempCurrent ))) );

                  // place the dependencies side by side within the middle 60% of the base task
                  x1 = x1Base + (i * (x2Base - x1Base) * 0.6 / depCount) + (x2Base - x1Base) * 0.2;
                  y1 = y1Base + (_yDrawDimension * 0.25);

                  x2 = x1 + ((x2Base - x1Base) * 0.6 / depCount);
                  y2 = y1 + (_yDrawDimension * 0.5);

                  drawRectangle(g, x1, y1, x2, y2);
                }

                // increment the depCountPosition counter by the count of the number of dependencies on the current task + 1.
                depCountPosition += (depCount + 1);
              }
            }




            /* **************************************************** */
            /* Draw Mouse Data				    */
            /* **************************************************** */
            // last thing. Check if click flag is set.
            if(_click != null)
            {
              // flipping text w/ mouse in border region
              int flipFlag = 0;

              // Away from the bottom, the five lines go 100 to 20 px below the mouse; near it, the
              // same distances above.
              if((r.height - _click.y) > 100) // if mouse is at least 100 pixels from bottom
                flipFlag = -1;
              else flipFlag = 1;

              g.setColor(_textColor);
              FontMetrics fm = g.getFontMetrics();
              // if the text fits to the right of the mouse
              if(_click.x + fm.stringWidth(helpString[0]) < r.width){
                for(int i = 0; i < 5; i++)
                  g.drawString(helpString[i], _click.x, _click.y - (flipFlag * (20 * (5 - i))));
              }
              else
              {
                for(int i = 0; i < 5; i++)
                  g.drawString(helpString[i], _click.x - fm.stringWidth(helpString[0]) - 20, _click.y - (flipFlag * (20 * (5 - i))));
              }
            }
        }
        else {
            g.setColor(_textColor);
            g.drawString("No data", r.x + r.width / 2, r.y + r.height / 2);
        }
    }


    /**
     * Example: Data(2) = 4 and task 9 give job 2 and subtask 1. The base index is 2 *
     * _baseColorSpacing, and it stays under 1276 while the job number is below Data(1).
     */
    protected Color getFinalTaskColor(int task)
    {
        int jobNum = task / ((int)(_vl.Data( 2, _tempCurrent )));
        int subTask = task % ((int)(_vl.Data( 2, _tempCurrent )));

        double shade = (subTask+1) * _shadeColorSpacing;
        int base = jobNum * (int)(_baseColorSpacing);

        return ColorMap.ShadeMap(base, USE_SHADED_COLORS? shade : 1.0);
    }


    public Color getBaseJobColor(int job)
    {
        // Legend colour, never shaded. _baseColorSpacing is set only in drawGraph, so before the
        // first draw every job gets index 0.
        return ColorMap.ShadeMap((job * (int)(_baseColorSpacing)), 1.0);
    }


/****************************************************
 *  Mouse event handling methods.
 ****************************************************/
    public void mousePressed(MouseEvent e)
    {
        int x, y;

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
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
            _click = null;

            repaint();
        }
    }




/****************************************************
 *  Observer update methods.
 ****************************************************/
  public void SetShading(boolean cond) {
		// The field is static, so this changes shading for every GanttChart, but only this one is
		// redrawn here.
		USE_SHADED_COLORS = cond;
		Respond(UPDATE);
	}


    public void Respond(int action)
    {
        if(action == UPDATE) {
            _tempCurrent = _vl.Current();

            jobCount = (int)(_vl.Data(1, _tempCurrent));

            if(_tempCurrent >= 0) {

                // The y axis runs from 0 to Data(2)-1 and the x axis from 0 to Data(3).
                SetYMax(_vl.Data(2,_tempCurrent) - 1);
                SetYMin(0.0);

                SetXMin(0.0);
                SetXMax(_vl.Data(3, _tempCurrent));
            }
            else {
                SetYMax(DEF_TOTAL_HEIGHT);
                SetYMin(0.0);
                SetXMin(0.0);
                SetXMax(1.0);
            }

            repaint();
        }
    }
}
