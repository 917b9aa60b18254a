package DalreTor;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.TextBox;

/**
 * Fetches a URL on a background thread and stores the extracted link in mainURL.
 */
public class URLController implements Runnable{
	   
	    public volatile String mainURL = null;
	    private String url;
	    
	    public URLController(){
	        
	    	url = "";
	    
	    }
	    
	    public void setURL(String urlArg){
	    	url = urlArg;
	    	//Set it off once the url is known
	        Thread t = new Thread(this);
	        t.start();
	    }
	    
	    public void run() {
	           try {
	                // method connects to server
	                String returnString = "";
	                StreamConnection c = null;
	                InputStream s = null;
	                StringBuffer b = new StringBuffer();
	                
	                TextBox t = null;
	                   
	                try
	                    {
	                        // open connection to the url
	                        c = (StreamConnection) Connector.open( url );
	                        
	                        // obtain response as stream
	                        s = c.openInputStream();
	                        
	                        // read response
	                        int ch;
	                        
	                        // Each byte is cast straight to a char, so only single-byte characters
	                        // arrive intact.
	                        while ( ( ch = s.read() ) != -1 )
	                            {
	                                b.append( (char) ch );
	                            }
	                        
	                        String longString = b.toString();
	                        int startPoint = b.toString().indexOf("http://gws");
	                        int endPoint = b.toString().indexOf("</Result>");
	                        returnString = longString.substring(startPoint, endPoint);
	                        //which will be of the format http://gws... so we need to remove the junk either side
	                              
	                    } // end try
	                finally
	                    {
	                        if ( s != null )
	                            s.close();
	                        if ( c != null )
	                            c.close();
	                    } // end finally
	 
	                // mainURL stays null until the fetch ends, so readers on other threads should
	                // wait for a non-null value; a failed fetch leaves it empty.
	                mainURL = returnString;
	                  
	           }
	        catch ( Exception ex ) {
	        	mainURL = "";
	        }
	        	           
	    }
	}
