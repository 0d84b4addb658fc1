/*
 * Puts a BarGraph over the whole container and forwards the loader's new-value message to it as
 * UPDATE. Other messages and other observables are ignored.
 */
package SolmeBex;

import java.awt.BorderLayout;
import java.util.Observable;

/****************************************************
 *  BarGraphContainer
 ****************************************************/
public class BarGraphContainer
    extends ViewContainer
{


/****************************************************
 *  Initialization.
 ****************************************************/
  private BarGraph _bg = new BarGraph(_vl);

  public BarGraphContainer(int num, CommonSettings cs)
  {
    super(num, cs);

    _vl.SetFileReadSleepParams(200, 2.f);
    _vl.SetLoaderSleepParams(200, 200);

    setLayout(new BorderLayout());

    add("Center", _bg);
  }

  public String Info()
  {
    return "BarGraphContainer v1.2.0, viewer@lab.example\n" +
           _bg.Info();
  }

  public void clear()
  {
    _bg.repaint();
  }

  public void update(Observable o, Object arg)
  {
    if(o == _vl) {
      // This is an identity comparison, so only the exact ViewLoader.MSG_READNEWVALUE object
      // matches, not an equal Integer.
      if(arg == ViewLoader.MSG_READNEWVALUE)
        this._bg.Respond(BarGraph.UPDATE);
    }
  }
}
