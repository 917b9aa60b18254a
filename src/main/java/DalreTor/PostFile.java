/*
 * Sends image bytes to a fixed URL by HTTP POST over the MIDP Connector, returning true when
 * writing ends without an exception. uploadImageNew posts the text from Base64.encode as the raw
 * body. uploadImage wraps the raw bytes in a hand-built multipart form and reads the reply. Each
 * call opens and closes its own connection.
 */
package DalreTor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.StringItem;

public class PostFile{
	
	 private final String URL = "http://www.imagehost.example/AmigoMaps/SaveImage.aspx";
	 private final String newLine = "\r\n";
	
	 public boolean uploadImageNew(byte[] byteImage, String fileName){
		
		HttpConnection hc = null;
		OutputStream out = null;
		try{
			String stringImage = null;
			stringImage = Base64.encode(byteImage);
			
			String url = URL;
	        hc = (HttpConnection) Connector.open(url);
	        hc.setRequestMethod(HttpConnection.POST);
	
	        out = hc.openOutputStream();
	        out.write(stringImage.getBytes());
	        
			// The finally block closes the stream and the connection before this value reaches the
			// caller, and any failure while closing is ignored.
			return true;
					
		}catch(IOException ioe){
			StringItem si= new StringItem(null, ioe.toString());
			return false;
		
		}finally{
			try {
				if(out != null) out.close();
				if(hc  != null) hc.close();
	        } catch (IOException ioe) {
	           
	        }
		}
	}
	
public boolean uploadImage(byte[] imageBytes, String filename){
		
		HttpConnection myConnection = null;
		OutputStream os = null;		
		InputStream is = null;
		try{
			System.out.println("url:" + URL);
			myConnection = (HttpConnection) Connector.open(URL);
			myConnection.setRequestMethod(HttpConnection.POST);
			
			String postData = "";
			byte[] imgData = imageBytes;
			
			String toPost = "";
			// Each body delimiter is two hyphens plus the boundary declared in the Content-Type
			// header, and the closing delimiter ends with two more hyphens.
			toPost += "-----------------------------4664151417711" + newLine;
			toPost += "Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"/" + filename + "\"" + newLine;
			toPost += "Content-Type: image/png" + newLine;
			toPost += newLine;
			
			String nextToPost = "";
			nextToPost += newLine+"-----------------------------4664151417711--" + newLine;
			
			myConnection.setRequestProperty("Content-Type","multipart/form-data; boundary=---------------------------4664151417711");
			System.out.println("open output");
							
			os = myConnection.openOutputStream();
			System.out.println(toPost);
			os.write(toPost.getBytes());
			
			int index = 0;
			int size = 1024;
			do {
			    System.out.println("write:" + index);
			        // Writes in 1024-byte chunks, so 2500 bytes go out as 1024, 1024 and 452; an
			        // empty array makes one zero-length write and then exits.
			        if (index+size>imgData.length)
			            size = imgData.length-index;
			        os.write(imgData, index, size);
			        index += size;
			     } while (index<imgData.length);
			System.out.println("written:" + index);

			System.out.println(nextToPost);
			os.write(nextToPost.getBytes());
			os.flush();
								
			System.out.println("open input");
			is = myConnection.openInputStream();
			char buff = 512;
			 byte[] data = new byte[buff];
			 int len;
		    // Prints the reply in reads of up to 512 bytes until read returns -1 at the end of the
		    // stream.
		    do {
		        System.out.println("READ");
		        len = is.read(data);
		        if (len > 0) {
		            System.out.println(new String(data, 0, len));
		        }
		     } while (len > 0);

		  
			System.out.println("Image uploaded!");
						
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
		     // try to close connections whatever happens

			System.out.println("Close myConnection");
		     // Each close has its own try, so a stream left null by an earlier failure does not
		     // stop the others from closing.
		     try {os.close();} catch(Exception e) { }
		     try {is.close();} catch(Exception e) { }
		     try {myConnection.close();} catch(Exception e) { }
		     
		     
		  }
		return true;
	
}
	
}
