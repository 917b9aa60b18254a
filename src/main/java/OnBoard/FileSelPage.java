/*
 * Lists the photo folder's files on a selectable screen and loads the chosen one. showFiles fills
 * the list from the folder named by the fileconn.dir.photos system property, and getFileName
 * returns the picked entry's text. communicate or communicate2 then add that name to the same
 * folder URL, read the whole file and return it as an Image or as raw bytes. Commands go to the
 * listener passed to the constructor.
 */
package OnBoard;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * This class shows a list of the files in the photo directory
 * of the phone
 */
public class FileSelPage extends List {

    /**
     * These hold the connection and the stream most recently opened by communicate or
     * communicate2; each call replaces them and closes them before it returns.
     */
    public FileConnection srcroot = null;
    public InputStream is = null;

    public Command CMD_SUBMIT = new Command("Select", Command.ITEM, 1);
    public Command CMD_BACK = new Command("Back", Command.ITEM, 1);
    public Command CMD_EXIT = new Command("Exit", Command.EXIT, 1);

    /**
     * Select is also the list's select command, so choosing an item in the implicit list fires
     * CMD_SUBMIT to cl.
     */
    public FileSelPage(CommandListener cl) {
        super("File List", List.IMPLICIT);

        this.addCommand(CMD_SUBMIT);
        this.addCommand(CMD_EXIT);
        this.addCommand(CMD_BACK);
        this.setFitPolicy(List.TEXT_WRAP_ON);
        this.setSelectCommand(CMD_SUBMIT);
        this.setCommandListener(cl);

    }

    /**
     * Reports the outcome as a returned string, "Done", "Folder does not exist" or an error text,
     * instead of throwing, so the caller must check the string.
     */
    public String showFiles() {
        FileConnection srcconn = null;
        String srcdir = null;
        Image imgPhoto = null;
           
        try
        {
           // If the icon can't be loaded, imgPhoto stays null and entries are appended without an
           // image.
           imgPhoto = Image.createImage("/Images/photo.png");
        }
        catch(Exception eee){}
       
       srcdir = System.getProperty("fileconn.dir.photos");

        try {
            if (srcdir == null) {
                return "Folder does not exist";
            }
            srcconn = (FileConnection) Connector.open(srcdir);

            Enumeration files = srcconn.list();
            while (files.hasMoreElements()) {
                String file = (String) files.nextElement();
                // if it is not a folder
                if (!file.endsWith("/")) {
                    
                    this.append(file, imgPhoto);
                }
            }
            // With no files, a hint entry is shown and Select is removed, so the hint text can't
            // be submitted as a file name.
            if (this.size()==0)
            {
                this.append("Please move your pics to the 'images' or 'photos' folder on your phone. Any pics used for AmigoMaps must be less than 100 kb.", imgPhoto);
                this.removeCommand(CMD_SUBMIT);
            }
            return "Done";
        } catch (Exception ex) {
            String reply = "Error opening folder : " + ex.toString();
            return reply;
        } finally {
            try {
                // srcconn is still null when the property was missing; the close then throws and
                // the exception is swallowed.
                srcconn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the text of the selected entry. With nothing selected, getSelectedIndex is -1 and
     * getString throws.
     */
    public String getFileName() {
        int com = this.getSelectedIndex();
        return this.getString(com);
    }

    /**
	 * Loads the selected photo as an image, or the error image if it can't be read
	 */
	public Image communicate(String filename) {
            Image errorImage = null;
           
            try
            {
               errorImage = Image.createImage("/Images/cancel.png");
            }
            catch(Exception eee){}
           
            String srcdir = System.getProperty("fileconn.dir.photos");
            String srcfile;
            try {
                if (srcdir == null)
                    return errorImage;
                // No separator is inserted, so the name is joined directly onto the folder URL
                // from the property.
                srcfile = srcdir+filename;
                srcroot = (FileConnection)Connector.open(srcfile);

                if (!srcroot.exists())
                    return errorImage;
                // fileSize gives -1 when the size can't be found; that case returns the error
                // image.
                int length = (int)srcroot.fileSize();

                if(length==-1)
                    return errorImage;
                // The buffer is exactly the file size, and a short read (fewer bytes than length)
                // counts as failure.
                byte[] b = new byte[length];
                is = srcroot.openInputStream();
                int bytesread = readFully(is, b);
                
                if (bytesread < length)
                    return errorImage;
                // Bytes that aren't a decodable image make createImage throw; the catch then falls
                // through to the error image.
                Image myOwnImage = Image.createImage(b, 0, b.length);
                return myOwnImage;
            }
            catch(Exception e) {}
            finally {
                // If the method returned before opening a stream, is still holds whatever an
                // earlier call left there, or null; any exception from closing is ignored.
                try { is.close(); } catch (Exception e) {}
                try { srcroot.close(); } catch (Exception e) {}
            }
            return errorImage;
        }
    
    /**
     * Reads the selected photo's bytes, or null if they can't be read or aren't an image
     */
    public byte[] communicate2(String filename)  {
            Image errorImage = null;
           
            try
            {
               errorImage = Image.createImage("/Images/cancel.png");
            }
            catch(Exception eee){}
           
            String srcdir = System.getProperty("fileconn.dir.photos");
            String srcfile;
            try {
                if (srcdir == null)
                    return null;
                srcfile = srcdir+filename;
                srcroot = (FileConnection)Connector.open(srcfile);

                if (!srcroot.exists())
                    return null;
                int length = (int)srcroot.fileSize();

                if(length==-1)
                    return null;
                byte[] b = new byte[length];
                is = srcroot.openInputStream();
                int bytesread = readFully(is, b);
                
                if (bytesread < length)
                    return null;
                // The image is decoded only to check the bytes: if decoding fails, the catch makes
                // the method return null instead of b.
                Image myOwnImage = Image.createImage(b, 0, b.length);
                return b;
            }
            catch(Exception e) {}
            finally {
                try { is.close(); } catch (Exception e) {}
                try { srcroot.close(); } catch (Exception e) {}
            }
            return null;
        }

    /**
     * Reads into b until it is full or the stream ends, and answers how many bytes came in; one
     * read may return only part of a file.
     */
    private int readFully(InputStream in, byte[] b) throws IOException {
        int bytesread = 0;
        int n = 0;
        // Stops at end of stream (-1) or once b is full, and a read of 0 bytes just loops again.
        // For a 100000-byte file read in chunks of 60000 and 40000, bytesread goes to 60000, then
        // 100000, and the loop ends.
        while (n != -1 && bytesread < b.length) {
            n = in.read(b, bytesread, b.length - bytesread);
            if (n > 0)
                bytesread += n;
        }
        return bytesread;
    }

}
