package SolmeBex;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* This is a <code>Panel</code> which contains the zoom <code>Button</code>s
* of a <code>LineGraph</code>.
*
* @see LineGraph
*/
public class LineGraphZoomer extends Panel
 {
 /**
 * The <code>LineGraph</code> which the buttons send their zoom commands to.
 */
 private LineGraph _lg;
 private Button _zoomIn;
 private Button _zoomOut;
 private Button _zoom1;
 private Button _zoomBox;
 /**
  * These flags mirror the click mode sent to the graph and are never both true. Box mode is not
  * tracked by them.
  */
 private boolean _zoomingIn;
 private boolean _zoomingOut;

 /**
 * Creates the buttons and lays them out in a single row.
 */
 public LineGraphZoomer(LineGraph lg)
  {
  _lg=lg;
  _zoomIn=new Button("Zoom In");
  _zoomIn.addActionListener
   (
   new ActionListener()
    {
    public void actionPerformed (ActionEvent evt)
     {
     _zoomInActionPerformed (evt);
     }
    }
   );
  _zoomOut=new Button("Zoom Out");
  _zoomOut.addActionListener
   (
   new ActionListener()
    {
    public void actionPerformed (ActionEvent evt)
     {
     _zoomOutActionPerformed (evt);
     }
    }
   );
  _zoom1=new Button("Zoom 1:1");
  _zoom1.addActionListener
   (
   new ActionListener()
    {
    public void actionPerformed (ActionEvent evt)
     {
     _zoom1ActionPerformed (evt);
     }
    }
   );
  _zoomBox=new Button("Zoom Box");
  _zoomBox.addActionListener
   (
   new ActionListener()
    {
    public void actionPerformed (ActionEvent evt)
     {
     _zoomBoxActionPerformed (evt);
     }
    }
   );
  _zoomingOut=false;
  _zoomingIn=false;
  // all the zoom buttons in one row
  setLayout(new GridLayout(1,0));
  _ShowAll();
  }

  /**
  * Adds all of the buttons to the panel.
  */
 private void _ShowAll()
  {
  add(_zoomIn);
  add(_zoomOut);
  add(_zoom1);
  add(_zoomBox);
  validate();
  }

  /**
  * Toggles zooming in, stopping zooming out if it was on.
  */
 public void _zoomInActionPerformed (ActionEvent evt)
  {
  if (_zoomingIn == true)
    {
    _zoomIn.setLabel("Zoom In");
    _zoomingIn = false;
    _lg.Respond(LineGraph.ZOOM_SET_STOP);
    }
  else
    {
    _zoomingIn = true;
    // Turning zooming out off resets its label, so only one button ever reads as a stop button.
    if (_zoomingOut == true)
      {
      _zoomingOut = false;
      _zoomOut.setLabel("Zoom Out");
      _lg.Respond(LineGraph.ZOOM_SET_STOP);
      }
    _zoomIn.setLabel("Stop Zooming In");
    _lg.Respond(LineGraph.ZOOM_SET_X);
    }
  }

  /**
  * Toggles zooming out, stopping zooming in if it was on.
  *
  * @see LineGraph
  * @see LineGraphContainer
  */
 public void _zoomOutActionPerformed (ActionEvent evt)
  {
  if (_zoomingOut == true)
    {
    _zoomOut.setLabel("Zoom Out");
    _zoomingOut = false;
    _lg.Respond(LineGraph.ZOOM_SET_STOP);
    }
  else
    {
    _zoomingOut = true;
    if (_zoomingIn == true)
      {
      _zoomingIn = false;
      _zoomIn.setLabel("Zoom In");
      _lg.Respond(LineGraph.ZOOM_SET_STOP);
      }
    _zoomOut.setLabel("Stop Zooming Out");
    _lg.Respond(LineGraph.ZOOM_SET_XOUT);
    }
  }

  /**
  * Stops any zooming and resets the graph to 1:1.
  *
  * @see LineGraph
  * @see LineGraphContainer
  */
 public void _zoom1ActionPerformed (ActionEvent evt)
  {
   // ZOOM_SET_STOP is sent because ZOOM_SET_1 does not clear the graph's click mode. When neither
   // flag is on, any box mode is left as it is.
   if ((_zoomingIn == true) || (_zoomingOut == true))
     {
     _lg.Respond(LineGraph.ZOOM_SET_STOP);
     _zoomingOut = false;
     _zoomingIn = false;
     }
   _lg.Respond(LineGraph.ZOOM_SET_1);
   _zoomIn.setLabel("Zoom In");
   _zoomOut.setLabel("Zoom Out");
   }

   public void Respond(int action)
    {
    }

  /**
  * Puts the graph into zoom box mode.
  *
  * @see LineGraph
  * @see LineGraphContainer
  */
public void _zoomBoxActionPerformed (ActionEvent evt)
  {
  // The graph leaves box mode after one box is drawn, so each box needs another press of this
  // button.
  _lg.Respond(LineGraph.ZOOM_SET_BOX);
  }
}
