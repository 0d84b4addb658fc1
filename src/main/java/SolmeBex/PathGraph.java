/*
 * Plots one row of the loader's data as a connected path. Respond runs on each update: it copies
 * the loader's current row into _tempCurrent, fits the axes to that row's points and repaints.
 * drawGraph then joins the row's (x, y) column pairs with line segments. While the left button is
 * held, the mouse handlers keep _click and _clickInfo set, and the next paint labels the point
 * whose x matches the pointer.
 */
package SolmeBex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class PathGraph extends Graph implements MouseListener, MouseMotionListener{

    public final static int UPDATE=0;

    protected final Color _pathColor=new Color(0,140,140);

    /**
     * Running bounds of the current row's x and y values; clear reseeds them and Respond widens
     * them on each update.
     */
    private double _minXValue=0;
    private double _maxXValue=1;
    private double _minYValue=0;
    private double _maxYValue=1;

    private Point _click;
    private Point _clickInfo;



   PathGraph(ViewLoader vl) {
       super(vl);
       addMouseListener(this);
       addMouseMotionListener(this);

       _vl.SetFileReadSleepParams(200,2);
       _vl.SetLoaderSleepParams(200,200);


   }


   public String Info(){
       return"PathGraph v1.3.0, viewer@lab.example";
    }


   public void drawGraph(java.awt.Graphics g, Rectangle r) {


      if (_tempCurrent>=0){

	 g.setColor(_pathColor);
	 
	 // Column 0 is skipped, and columns 1 and 2, 3 and 4, and so on hold successive points, so
	 // each segment joins pair i to pair i+2. With 7 columns, i takes 1 and 3, drawing (1,2) to
	 // (3,4) and (3,4) to (5,6).
	 for( int i=1; i < _vl.Columns()-3; i+=2 ) {
	    
	    drawLine(g,_vl.Data(i,_tempCurrent),_vl.Data(i+1,_tempCurrent),_vl.Data(i+2,_tempCurrent),
		     _vl.Data(i+3,_tempCurrent));
	 }

	 if( _click != null ) {
	    g.setColor( _textColor );
	    for( int i=1; i < _vl.Columns()-2; i+=2 ) {
	       // A point is labelled only when the unTranslate x divided by 10000.0 equals its x
	       // exactly; setting i to Columns() stops at the first match.
	       if( _clickInfo.x/10000.0 == _vl.Data(i,_tempCurrent) ) {

		  // The labels shift left in proportion to x over the largest x: a point at half of
		  // _maxXValue moves them 40 pixels, one at _maxXValue 80.
		  g.drawString( _vl.Description(i) +" "+ _vl.Data(i,_tempCurrent),
				_click.x -
				(int)(80*_clickInfo.x/10000.0/_maxXValue), _click.y - 30 );
		  g.drawString(_vl.Description(i+1)+" "+ _vl.Data(i+1,_tempCurrent),
				_click.x -
				(int)(80*_clickInfo.x/10000.0/_maxXValue), _click.y - 20 );
		  i=_vl.Columns();		  
	       }

	    }

	 }
      }
      else{
	 
	 g.setColor(_textColor );
	 g.drawString("No data", r.x+r.width/2, r.y+r.height/2);

      }


   }


   // A left press sets the click, a drag moves it and a left release clears it.
   public void mousePressed(MouseEvent e){

       if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){
	   _click=new Point(e.getX(),e.getY());
	   _clickInfo=unTranslate(e.getX(),e.getY());
	   repaint();
       }
   }

   public void mouseDragged(MouseEvent e){

       _click=new Point(e.getX(),e.getY());
       _clickInfo=unTranslate(e.getX(),e.getY());
       repaint();
   }

   public void mouseReleased(MouseEvent e){

       if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){
	   _click=null;
	   repaint();
       }
   }

   public void mouseClicked(MouseEvent e){
   }

   public void mouseEntered(MouseEvent e){
   }

   public void mouseExited(MouseEvent e){
   }

   public void mouseMoved(MouseEvent e){
   }

   
   public void clear(){

       // Seeds both ranges with the row's first point (columns 1 and 2), so the bounds come from
       // the data rather than the 0..1 defaults.
       _maxXValue=_minXValue=_vl.Data(1,_vl.Current());

       _maxYValue=_minYValue=_vl.Data(2,_vl.Current());

     
   }



   public void Respond(int action){

       if(action==UPDATE){

	   _tempCurrent=_vl.Current();
	  

	   if(_tempCurrent >= 0){
	   
	       clear();

	       for(int n=1;n<_vl.Columns();n+=2){
		   
		   if(_vl.Data(n,_tempCurrent) < _minXValue)
		       _minXValue=_vl.Data(n,_tempCurrent);
		   if(_vl.Data(n,_tempCurrent) > _maxXValue)
		       _maxXValue=_vl.Data(n,_tempCurrent);
		   if(_vl.Data(n+1,_tempCurrent) > _maxYValue)
		       _maxYValue=_vl.Data(n+1,_tempCurrent);
		   if(_vl.Data(n+1,_tempCurrent) < _minYValue)
		       _minYValue=_vl.Data(n+1,_tempCurrent);
	       
	       
	       }
	       
	       // Pads the y range by 5% before rounding outward: y from 2 to 12 gives a border of 0.5,
	       // so YMax is ceil(12.5)=13 and YMin is floor(1.5)=1.
	       double border=.05*(_maxYValue-_minYValue);
	       
	       SetYMax(Math.ceil(_maxYValue+border));
	       SetYMin(Math.floor(_minYValue-border));
	       
	       SetXMin(_minXValue);
	       SetXMax(_maxXValue);
	   }
	   else{
	       // With no current row, for example after a loader Reset, every axis collapses to zero
	       // and drawGraph shows No data.
	       SetYMax(0);
	       SetYMin(0);
	       SetXMin(0);
	       SetXMax(0);
	       
	   }
	   


	  repaint();
       }
   }


}
