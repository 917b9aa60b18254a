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
	   
	    public String mainURL = null;
	    private String url;
	    
	    public URLController(){
	        
	    	//Set it off at creation time
	    	url = "";
	        // The thread starts at once and reads url only when run opens the connection. setURL
	        // therefore takes effect only if it is called before that moment.
	        Thread t = new Thread(this);
	        t.start();
	    
	    }
	    
	    public void setURL(String urlArg){
	    	url = urlArg;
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
	 
	                // mainURL stays null until a response has been parsed, including after an
	                // IOException, so readers on other threads should wait for a non-null value.
	                mainURL = returnString;
	                  
	           }
	        catch ( IOException ioex ) {}
	        	           
	    }
	}
