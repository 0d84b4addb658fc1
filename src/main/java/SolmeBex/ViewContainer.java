/*
 * Base panel for a view driven by its own ViewLoader, which it observes. Its control methods
 * become loader states that the loader's run loop acts on. The first of Go, Next or Prev starts a
 * thread running the loader, and later calls only change the state. Subclasses supply clear and
 * update.
 */
package SolmeBex;

import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public abstract class ViewContainer extends JPanel implements Observer{
   
    protected ViewLoader _vl;
   protected Thread _vlThread;

   public ViewContainer(int num, CommonSettings cs) {
       
       _vl=new ViewLoader(num,cs);
       
       _vl.addObserver(this);
       
   }

   public String Info(){
       
       return "ViewContainer (generic) v1.2.0, viewer@lab.example";

    }
   
   public abstract void clear();

   public abstract void update(Observable o, Object arg);
   
   public final void Initialize(){
       
	   clear();
	   
   }
   
   public final void Reset(){
       
       clear();

       _vl.Reset();
       
       
   }

   public final void Stop(){
       
       _vl.SetState(ViewLoader.STOPPED);
       
   }   

   public final void Go(){
       
       if(_vlThread==null){
	   
	   // The state is set before start, so the first pass of run after initialization already sees
	   // it.
	   _vlThread=new Thread(_vl);
	   
	   _vl.SetState(ViewLoader.RUNNING);
	   
	   _vlThread.start();
	   
       }
       else{
	   
	   _vl.SetState(ViewLoader.RUNNING);
	   
       }
       
   }

   public final void Next(){
       
       _vl.SetState(ViewLoader.FORWARD);

       if(_vlThread==null){
	   
	   _vlThread=new Thread(_vl);
	   
	   _vlThread.start();
	   
       }

       
   }

   public final void Prev(){

       _vl.SetState(ViewLoader.BACKWARD);

       if( _vlThread==null){
	   
	   _vlThread=new Thread(_vl);
	   
	   _vlThread.start();
	   
       }

       
   }  

   public final int State(){

       return _vl.State();
       
   }

   public final void SetState(int x){

       _vl.SetState(x);
       
   }
   
   
   public final void Kill(){
       
       if(_vl!=null)
	   _vl.Kill();
       
       // Dropping the thread reference lets a later Go, Next or Prev start a fresh thread, since
       // Kill has ended the old loop.
       if (_vlThread!=null)
	   _vlThread=null;
       
   }
   
   

   public Dimension getMinimumSize(){

       return new Dimension(400,266);

   }

    
}
