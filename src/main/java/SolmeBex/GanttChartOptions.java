/*
 * A one-row panel with a labelled checkbox that turns shaded task colors on or off. Each state
 * change calls the chart's SetShading, which sets GanttChart's static USE_SHADED_COLORS flag and
 * redraws the chart.
 */
package SolmeBex;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/****************************************************
 *  GanttChartOptions
 ****************************************************/
public class GanttChartOptions
    extends Panel
{


/****************************************************
 *  Initialization.
 ****************************************************/
  private GanttChart _gc;

  private Label _shadingLabel;
  private Checkbox _shading;

  public GanttChartOptions(GanttChart gc)
  {
    _gc = gc;

    _shading = new Checkbox();
    // Starts unchecked, matching the flag's initial value of false.
    _shading.setState(false);
    _shading.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent evt)
      {
        _gc.SetShading(_shading.getState());
      }
    });
    _shadingLabel = new Label("Use shaded bars", Label.RIGHT);

    // One row with as many columns as components, so the label and checkbox share the width
    // equally.
    setLayout(new GridLayout(1, 0));

    _ShowAll();
  }

  private void _ShowAll()
  {
    add(_shadingLabel);
    add(_shading);

    validate();
  }
}
