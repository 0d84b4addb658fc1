/*
 * Lets the user add a view. Two radio buttons choose between a local file and a URL, and Load File
 * asks for the path. _updateSettings then appends a new view entry to the shared CommonSettings,
 * but only if the source opens and its first line names a known view type. Done or closing the
 * window only disposes the frame, and each Load File adds at most one view. _ReadType opens and
 * closes its own reader, so ViewLoader later reads the source afresh.
 */
package SolmeBex;

import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class SettingsDialog extends JFrame {
   private CommonSettings _commonSettings;
   /**
    * Starts as CommonSettings.L_URL, but each Load File overwrites it to match the selected button
    * before _updateSettings uses it.
    */
   private int _locationChoice;
   private String _filePath;
   private int _type;
   private boolean _viewsKnownFlag;
   private BufferedReader _infile;


   private JButton _loadFileButton;
   private JRadioButton _urlFileRadioButton;
   private JRadioButton _localFileRadioButton;
   private ButtonGroup _viewLocationButtonGroup;
   private JButton _okButton;

    public SettingsDialog() {
       _locationChoice=CommonSettings.L_URL;
       initComponents();
    }
   
   public SettingsDialog(String title, CommonSettings s) {
      
      super(title);

      _locationChoice=CommonSettings.L_URL;

      initComponents();

      _commonSettings=s;
      
      _viewsKnownFlag=false;
      
      if(_commonSettings.NumViews()>0){

	  
      }
      
      pack();
   }


   

   private void initComponents() {

      _viewLocationButtonGroup = new ButtonGroup();

      _localFileRadioButton = new JRadioButton();
      _urlFileRadioButton = new JRadioButton();
      _okButton = new JButton();
      _loadFileButton = new JButton();

      getContentPane().setLayout(new GridLayout(0, 2));
      
      
      addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent evt) {
	       exitForm(evt);
	    }
	 });
      
      // Local file is the default, and the ButtonGroup keeps the two buttons mutually exclusive.
      _localFileRadioButton.setSelected(true);
      _localFileRadioButton.setText("Load Local File View");
      _viewLocationButtonGroup.add(_localFileRadioButton);
      getContentPane().add(_localFileRadioButton);

      _urlFileRadioButton.setText("Load URL View");
      _viewLocationButtonGroup.add(_urlFileRadioButton);
      getContentPane().add(_urlFileRadioButton);

      _okButton.setText("Done");
      _okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
	       _okButtonActionPerformed(evt);
	    }
	 });

      getContentPane().add(_okButton);
      
      _loadFileButton.setText("Load File");
      _loadFileButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
	       _loadFileButtonActionPerformed(evt);
	    }
	 });
      
      getContentPane().add(_loadFileButton);

      pack();
   } 


   private void _okButtonActionPerformed(ActionEvent evt) {

      dispose();
      
   }

   private void _loadFileButtonActionPerformed(ActionEvent evt) {

      _filePath=null;

      if(_localFileRadioButton.isSelected()){	 

	  FileDialog fd=new FileDialog(this,"Load Local View File", FileDialog.LOAD);

	  fd.show();

	  _filePath=(fd.getDirectory()+fd.getFile());

	  // Concatenation turns a null name into the text null, so a cancelled dialog is detected
	  // through getFile() and the path reset to null.
	  if(fd.getFile()==null)
	      _filePath=null;
	  
	  _locationChoice=CommonSettings.L_FILE;

      } else if(_urlFileRadioButton.isSelected()){

	  _filePath=JOptionPane.showInputDialog(this,
						"Enter the URL where the file is located",
						"URL FIle Entry",
						JOptionPane.QUESTION_MESSAGE);

	  // An empty entry counts as a cancel; a null path makes _updateSettings do nothing.
	  if (_filePath!=null)
	      if(_filePath.equals(""))
		  _filePath=null;

	  
	  _locationChoice=CommonSettings.L_URL;
      }

      System.out.println("The path is "+_filePath);

      _updateSettings();
      
   }

   /**
    * Opens _filePath as a URL or local file according to _locationChoice, then maps its first line
    * to a view type. The names Line, Path, Bar and Gantt are compared exactly, so other case or
    * trailing spaces give false. Returns true only when the type is recognized and the reader has
    * closed; each failure prints a message.
    */
   private final boolean _ReadType(){
       
       if(_filePath!=null){

	   // First, determine if it's a file or URL and act accordingly. 
	   
	   if(_locationChoice==CommonSettings.L_URL){
	   
	       try { 
		   
		   URL dataloc=new URL(_filePath);
		   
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
		   
		   // A reader left from an earlier load is closed before the new local file replaces it.
		   if( _infile !=null) _infile.close();

		   _infile=new BufferedReader(new InputStreamReader(new FileInputStream(_filePath)));
		   
	       }

	       catch (IOException ioe){
		   
		   System.out.println("Unable to open file");

		   return false;
		   
	       }
	   }
	   
	   // The first line of the file names the view type.
	   
	   try{
	       
	       // Only this first line is read here; ViewLoader later reopens the same source and skips
	       // this line before its header.
	       String typeLine=_infile.readLine();
	       
	       
	       // An empty source gives a null line, which matches no type.
	       if("Line".equals(typeLine))
		   _type=CommonSettings.T_LINEGRAPH;
	       else if("Path".equals(typeLine))
		   _type=CommonSettings.T_PATHGRAPH;
	       else if("Bar".equals(typeLine))
		   _type=CommonSettings.T_BARGRAPH;
	       else if("Gantt".equals(typeLine))
		   _type=CommonSettings.T_GANTCHART;
	       else{
		   _CloseFile();
		   return false;
	       }
	       
	   }
	   
	   catch(IOException ioe){
	       
	       System.out.println("Unable to open URL/file");

	       return false;

	   }

	   catch (NoSuchElementException nsee){
	       
	       System.out.println("File format error");

	       return false;
	   }
      
       
	   // The reader is closed on success too, so no stream stays open between loads.
	   try{

	       _CloseFile();
	       
	   }
	   
	   catch (IOException ioe){
	       
	       System.out.println("Unable to close file");

	       return false;
	   }

	   return true;

       }

      

       return false;

   }

   /**
    * Returns early when no path was chosen or the type check fails, so a failed load adds no view
    * entry.
    */
   private final void _updateSettings(){

       if(_filePath==null)
	   return;

       
       if(!this._ReadType()){

	   return;
	   
       }

       // The current count is the new view's index: with 2 views, the count becomes 3 and the
       // entry is written at index 2, which ViewLoader's constructor reads back by that number.
       int currentViews=_commonSettings.NumViews(); 

       _commonSettings.SetNumViews(currentViews+1);

       // The choice applies to the new view alone; ViewLoader reads it by the view's index.
       _commonSettings.SetLocation(currentViews,_locationChoice);

       _commonSettings.SetLocationName(currentViews,_filePath);

       _commonSettings.SetType(currentViews,_type);
       
   }

   
   private final void _CloseFile() throws IOException{
       
       if(_infile!=null)
	   _infile.close();

   }

   /**
    * Bound to the window's closing event; like Done, it disposes without touching the settings.
    */
   final void exitForm(WindowEvent evt) {
      dispose();
   }


}
