/*
 * Reads a table of numbers from a local file or URL and steps an observable current row through
 * it. The source holds a type line, a column-count line, a line of column descriptions, then one
 * line per row of whitespace-separated numbers. run calls Initialize to open the source, read the
 * header and start the GooguReader. On each later pass it moves _current according to _state and
 * notifies observers with MSG_READNEWVALUE. Read appends rows to _data, and _current never passes
 * _quantityRead, the last row read.
 */
package SolmeBex;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.StringTokenizer;

public class ViewLoader extends Observable implements Runnable{
   
   public final static int L_URL=0;
   public final static int L_FILE=1;
   public final static int RUNNING=0;
   public final static int STOPPED=1;
   public final static int FORWARD=2;
   public final static int BACKWARD=3;
    /**
     * A single shared object, so observers can compare it by identity, as PathGraphContainer does.
     */
    public final static Integer MSG_READNEWVALUE = new Integer(0);
   
   private int _stoppedSleepTime;
   private int _universalSleepTime;
   private final static int _MAX_STOPPED_SLEEP_TIME=1000;
   private final static int _MIN_STOPPED_SLEEP_TIME=10;
   private final static int _MAX_UNIVERSAL_SLEEP_TIME=1000;
   private final static int _MIN_UNIVERSAL_SLEEP_TIME=10;
   
   /**
    * _quantity is the row capacity of _data, stored as _data[column][row]; -1 in _quantityRead or
    * _current means no row.
    */
   private int _quantity;
   private int _columns;
   private int _quantityRead;
   private int _current;
   private int _state;
   private boolean _initFlag;
   private boolean _closedFlag;
   private double[][] _data;   
   private String[] _description;   
   private int _location;
   private BufferedReader _infile;
   private String _locationName;
   private GooguReader _gr;
   /**
    * The thread whose run loop is current; Kill clears it, which ends that loop.
    */
   private Thread _runner;
   private CommonSettings _cs;
   private int _idx;


    public ViewLoader() {
       
       _location=L_URL;
       _quantity=0;
       _columns=0;
       _quantityRead=-1;
       _current=-1;
       _state=STOPPED;
       _initFlag=false;
       _closedFlag=true;
       _gr=new GooguReader(this);
       _universalSleepTime=250;
       _stoppedSleepTime=250; 
       
   }


   public ViewLoader(int num, CommonSettings cs) {

       // The first 100 rows fit without growing _data; location and path come from the view's
       // entry at index num in CommonSettings.
       this.SetQuantity(100);
       this.SetLocation(cs.Location(num));
       this.SetLocationName(cs.LocationName(num));

       _columns=0;
       _quantityRead=-1;
       _current=-1;
       _state=STOPPED;
       _initFlag=false;
       _closedFlag=true;
       _cs=cs;
       _idx=num;

       _gr=new GooguReader(this);

       _universalSleepTime=250;
       _stoppedSleepTime=250;

   }
   
   public final int Quantity(){
       
       return _quantity;
       
   }
   
   public final void SetQuantity(int qty){

       if(qty>=0)
	   _quantity=qty;
       
   }

   public final int Columns(){
       
       return _columns;
       
   }
   
   
   
   public final int QuantityRead(){
       
       return _quantityRead;
       
   }

   
   public final int Current(){
       
       return _current;
       
   }
   
   
   public final int State(){
       
       return _state;
       
   }
   
   public final void SetState(int ss){

       // Values outside RUNNING..BACKWARD (0 to 3) are ignored, leaving the old state.
       if(ss>=RUNNING && ss<=BACKWARD)
	   _state = ss;
      
   }

   /**
    * Returns column 0, truncated to int, for rows up to _current only; unX scans from row 0 and
    * returns the first row whose value matches.
    */
   public final int X(int y){

       
       if(y<=_current && y>=0)
	   return (int)_data[0][y];
       else
	   return -1;

   }
   
   public final int unX(int x){

       for(int i=0;i<=_current;i++){
	   
	   if(X(i) == x)
	       return i;
       }

       return -1;
   }
   
   public final double Data(int x, int y){
       
       // Rows read but not yet reached by _current, and any column out of range, read as 0, so
       // callers need no bounds checks.
       if(y<=_current && y>=0 && x < _columns && x >= 0)
	   return _data[x][y];
       else
	   return 0;
       
   }
   

   public final String Description(int x){

       if(x < _columns && x >= 0)
	   return _description[x];
       else
	   return null;
         
   }
   
   public final int Location(){
       
       return _location;
       
   }
   
   public final void SetLocation(int i){

       if(i==L_URL || i==L_FILE)
	   _location=i;
       
   }
   
   public final String LocationName(){
       
       return _locationName;
       
   }   
   
   public final void SetLocationName(String s){
       
       _locationName=s;
       
   }   

   public final void SetFileReadSleepParams(int time, float factor){
       
       _gr.SetFileReadSleepParams(time,factor);
       
   }
   
   public final void SetLoaderSleepParams(int stopped, int universal){
       
       // Each time must lie in 10..1000 ms or it is ignored; for example, 5 keeps the previous
       // value.
       if (stopped<=_MAX_STOPPED_SLEEP_TIME && stopped>=_MIN_STOPPED_SLEEP_TIME)
	   _stoppedSleepTime=stopped;
       
       if (universal<=_MAX_UNIVERSAL_SLEEP_TIME && universal>=_MIN_UNIVERSAL_SLEEP_TIME)
	   _universalSleepTime=universal;
       
   }


   /**
    * Both indices go back to -1 before the source is reopened, so a restarted loader begins with
    * no rows.
    */
   public final boolean Initialize(){

       _quantityRead=-1;
       _current=-1;
       
       if(!_OpenFile()) return false;
       
       if(!_ReadInParameters()){
	   // Nothing more is read from a source with a bad header, so it is closed again.
	   try{_CloseFile();}
	   catch(IOException ioe){}
	   return false;
       }
       
       if(_gr==null)
	   _gr=new GooguReader(this);
       
       _gr.start();
       
       _initFlag=true;
       return true;
   }
   
   private final boolean _ReadInParameters(){
       
       try{

	   // skip the type line
	   _infile.readLine();
	   
	   // The first token of the second line is the column count; the third line must hold at least
	   // that many descriptions, or nextToken throws and the header counts as malformed.
	   StringTokenizer st=new StringTokenizer(_infile.readLine());

	   _columns=Integer.parseInt(st.nextToken());
	   
	   _description=new String[_columns];

	   _data= new double[_columns][_quantity];
	   
	   
	   st=new StringTokenizer(_infile.readLine());

	   for(int i=0; i<_columns; i++)
	       _description[i]=st.nextToken();

       }

       catch(IOException ioe){
	       
	   System.out.println("Unable to open URL/file");

	   return false;

       }

       catch (NoSuchElementException nsee){
	       
	   System.out.println("File format error");

	   return false;
       }

       return true;
	   
   }

   private final boolean _OpenFile(){
       
       if(_locationName != null){
	   
	   if(_location==L_URL){

	       try { 

		   URL dataloc=new URL(_locationName);

		   
		   URLConnection datacon= dataloc.openConnection();

		   _infile=new BufferedReader(new InputStreamReader(datacon.getInputStream()));

	       }

	       catch (MalformedURLException mue){

		   System.out.println("Invalid URL");

		   return false;

	       }

	       catch (IOException ioe){

		   System.out.println("Unable to open URL");

		   return false;

	       }
	   } 

	   else{   
	       
	       try {
		   
		   if( _infile !=null) _infile.close();
		   
		   _infile=new BufferedReader(new InputStreamReader(new FileInputStream(_locationName)));
		   
	       }
	       
	       catch (IOException ioe){
		   
		   System.out.println("Unable to open file");

		   return false;
		   
	       }
	   }
	   

	   _closedFlag=false;
	   
	   return true;
	   
       }

       return false;
      
   }
   
   private final void _CloseFile() throws IOException{

       if(_infile!=null)
	   _infile.close();

	   // Only the close depends on the null check, and the flag is set in either case, so the next
	   // Read reopens the source.
	   _closedFlag=true;

   }

   private final void _Sleep(int n){

       try{Thread.sleep(n);}
      
       catch(InterruptedException ie){
       }
       
   }
   
   public void run(){

      _runner=Thread.currentThread();
      _quantityRead=-1;
      _current=-1;

      // Loops until Initialize fails or Kill is called. Each pass acts on the state, then sleeps
      // _universalSleepTime, so RUNNING advances at most one row per pass: 200 ms gives up to 5
      // rows per second. STOPPED also sleeps _stoppedSleepTime.
      while(_runner==Thread.currentThread()){
	 
	 if(_initFlag){
	    
	    if(_state==STOPPED) {
	    
	       _Sleep(_stoppedSleepTime);

	    }
	    
	    if(_state==RUNNING){
	       
	       Next();
	       
	    }
	    
	    else if(_state == FORWARD) {
	    
	       Next();
	       
	       // FORWARD and BACKWARD make a single step, then fall back to STOPPED.
	       _state=STOPPED;

	
	    }
	    
	    else if(_state == BACKWARD) {

	       Prev();

	       _state=STOPPED;
	    
	    }
	    
	    _Sleep(_universalSleepTime);
	    
	 } else {
	    
	    // If the source cannot be opened or its header read, the loader kills itself and the
	    // thread ends.
	    if(!Initialize()){

	       Kill();
	       
	       return;

	    }
	    
	    
	 }
	 
      }

   }


   public final void Next(){ 

       
       // Advances only onto rows already read. At the end, RUNNING waits for Read to add more,
       // while a manual step wraps to row 0: with rows 0..4 read and _current at 4, FORWARD gives
       // 0.
       if(_current < _quantityRead) {
	   
	   _current++;

        setChanged();
       notifyObservers(MSG_READNEWVALUE);
	
       }

       else{

	       // when not running, wrap around to the first entry
	       if(_state!=RUNNING){

	       _current =0;
	       setChanged();
           notifyObservers(MSG_READNEWVALUE);

	    
	   }

       }
   }

   public final void Prev(){

       // Steps back; from row 0, or from -1 before any step, it wraps to the last row read.
       if(_current > 0) {
	   
	   _current--;

        setChanged();
        notifyObservers(MSG_READNEWVALUE);

       }

       else{
	   

	       _current=_quantityRead;
	   
	       setChanged();
           notifyObservers(MSG_READNEWVALUE);

       }
       
   }

   public final boolean Read()throws NoSuchElementException, IOException{
       
       // Reopening starts the source over, so the 3 header lines and the _quantityRead+1 rows
       // already held are skipped: after rows 0..4, that is 8 lines.
       if(_closedFlag ){

	   // reopen and skip past what was already read
	   _OpenFile();

	   _Skip(_quantityRead+1);
       }

       int i;


       String inputString = _infile.readLine();
       if (inputString!=null){
       
	   // Grows by 100 rows when the next index reaches capacity: reading row 100 with _quantity at
	   // 100 raises it to 200 and copies rows 0..99.
	   if (_quantityRead+1>=_quantity){

	       // grow the buffer by another 100 rows
	       _quantity+=100;

	       double [][] tempd = new double[_columns][_quantity];
	   
	       for(i=0;i<_quantity-100;i++)
		   for(int j=0;j<_columns;j++)
		       tempd[j][i]=_data[j][i];
	   
	       _data=tempd;
	   
	   }

	   StringTokenizer st=new StringTokenizer(inputString);

	   // Each line must hold at least _columns numbers; fewer make nextToken throw
	   // NoSuchElementException to the caller, and _quantityRead is not advanced.
	   for(i=0; i < _columns; i++)
	       _data[i][(_quantityRead+1)]=Double.parseDouble(st.nextToken());

	   _quantityRead++;

	   return true;

       }

       // Reaching the end of the source closes the reader, so the next Read reopens it.
       _CloseFile();

       return false;

   }

   // Skips the three header lines and the i rows already read.
   private final void _Skip(int i) throws IOException{
       
       
       for(int j=0; j<3; j++)
	   _infile.readLine();
       
      
       
       for(int j=0; j<i; j++)
	   _infile.readLine();

       

       if((i%10)==0 )System.gc();

   }
   
   public final void Reset(){

       _state = STOPPED;
       
       _Sleep(_universalSleepTime);
       
       // _current is cleared only after one universal sleep, then observers are notified;
       // PathGraph then finds no current row and shows No data.
       _current=-1;

        setChanged();
        notifyObservers(MSG_READNEWVALUE);
       
   }




   public final void Kill(){

       // The reader is interrupted, which ends it at its next sleep, and dropped; Initialize makes
       // a new one. The run loop ends too, so that a later run initializes afresh.
       if(_gr!=null){
	   _gr.interrupt();
	   _gr = null;
       }
       _initFlag=false;
       _runner=null;
       
   }

}
