/*
 * Stacks the shading options above a GanttChart and its legend below it. On each new value from
 * the loader, it refreshes the chart and then the legend, then revalidates the layout.
 */
package SolmeBex;

import java.awt.BorderLayout;
import java.util.Observable;

/****************************************************
 *  GanttChartContainer
 ****************************************************/
public class GanttChartContainer
    extends ViewContainer
{


/****************************************************
 *  Initialization.
 ****************************************************/
  private GanttChartOptions _gco;
  /**
   * Field initializers run after super(num, cs) returns and before the constructor body, so _gc
   * exists before the options and legend are built from it.
   */
  private GanttChart _gc = new GanttChart(_vl);
  private GanttChartLegend _gcl;

  public GanttChartContainer(int num, CommonSettings cs)
  {
    super(num, cs);

    _gco = new GanttChartOptions(_gc);
    _gcl = new GanttChartLegend(_gc);

    // These loader settings are applied before the views are added.
    _vl.SetFileReadSleepParams(40, 3.f);
    _vl.SetLoaderSleepParams(200, 40);

    setLayout(new BorderLayout());

    add("North",  _gco);
    add("Center", _gc);
    add("South",  _gcl);

    validate();
  }

  public String Info()
  {
    return "GanttChartContainer v1.0.0, viewer@lab.example\n" +
           _gc.Info();
  }

  public void clear()
  {
    _gc.repaint();
  }

  public void update(Observable o, Object arg)
  {
    if(o == _vl) {
      if(arg == ViewLoader.MSG_READNEWVALUE) {
        this._gc.Respond(GanttChart.UPDATE);
        // The legend reads jobCount, which the chart's Respond just set, so the chart must be
        // refreshed first.
        this._gcl.Respond(GanttChartLegend.UPDATE);

        validate();
      }
    }
  }
}
