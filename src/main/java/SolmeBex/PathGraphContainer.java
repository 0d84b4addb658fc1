/*
 * Hosts a PathGraph that fills the panel, and when its own loader reports a new value it tells the
 * graph to refit and repaint.
 */
package SolmeBex;

import java.awt.BorderLayout;
import java.util.Observable;

public class PathGraphContainer extends ViewContainer{

   private PathGraph _pg;




   public PathGraphContainer(int num, CommonSettings cs) {

       
       super(num,cs);

       _pg=new PathGraph(_vl);

       _vl.SetFileReadSleepParams(200,2);

       _vl.SetLoaderSleepParams(200,200);

       setLayout(new BorderLayout());

       add("Center", _pg);

       validate();

   }

   public String Info(){

       return "PathGraphContainer v1.2.0, viewer@lab.example\n"+_pg.Info();

   }

   public void clear(){

       _pg.repaint();
   }

    public void update(Observable o, Object arg) {

        // The message is matched by identity with the loader's single MSG_READNEWVALUE object.
        if (o == _vl && arg == ViewLoader.MSG_READNEWVALUE) {

	    _pg.Respond(PathGraph.UPDATE);
	    validate();

	}
    }
}
