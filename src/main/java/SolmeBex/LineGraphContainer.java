package SolmeBex;

import java.awt.BorderLayout;
import java.util.Observable;

/**
* This is a container which holds a <code>LineGraph</code> with a
* <code>LineGraphZoomer</code> above it.
*
* @see LineGraph
* @see LineGraphZoomer
*/
public class LineGraphContainer extends ViewContainer
 {
 /**
 * Contains a reference to the <code>LineGraph</code> of this container.
 */
 private LineGraph _lg = new LineGraph(_vl);
 /**
 * The zoom buttons for <code>_lg</code>.
 */
 private LineGraphZoomer _lgz = new LineGraphZoomer(_lg);
 /**
 * Sets the read sleep parameters of the <code>ViewLoader</code> and
 * lays out the zoomer and the graph.
 * @param num passed on to <code>ViewContainer</code>
 * @see LineGraphContainer
 */
 public LineGraphContainer(int num,CommonSettings cs)
  {
  // Field initializers run after this super call, so _lg and _lgz are built with the _vl that the
  // ViewContainer constructor has set.
  super(num,cs);
  _vl.SetFileReadSleepParams(40,3.f);
  _vl.SetLoaderSleepParams(200,40);
  setLayout(new BorderLayout());
  add("North",_lgz);
  add("Center",_lg);
  validate();
  }
  /**
  * @return The version of this container followed by that of its graph.
  */
 public String Info()
  {
  return "LineGraphContainer v1.3.1, support@graphtool.example\n"+_lg.Info();
  }
 
 public void clear()
  {
  _lg.repaint();
  }
 public void update(Observable o, Object arg)
 	{
	// arg is compared by identity, so only the MSG_READNEWVALUE object itself triggers a redraw,
	// and only for this container's own loader.
	if((o==_vl) && (arg==ViewLoader.MSG_READNEWVALUE))
		{ _lg.Respond(LineGraph.UPDATE);
		validate(); }
	}
 }
