/*
 * Drives photo capture and picture preview. Instruction forms lead to a live viewfinder canvas, a
 * snapshot is taken from it, and the result, or a picture supplied from a file, is shown with Save
 * and Re-take or Re-pick commands. getCameraActionScreen opens the Player and VideoControl and
 * records in nokiaSeries which capture locator it set up. takePicture reads that value to choose
 * the snapshot encoding, then closes the player. The last image is kept in currentSnap and
 * currentImageBytes for whichever code handles Save.
 */
package UI;

import DalmeLin.AMController;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class UICamera {

    private Player mPlayer;
    private VideoControl mVideoControl;

    /**
     * Holds "0" until getCameraActionScreen runs; after that it holds "image=40" or "video=60",
     * depending on which capture locator was being set up.
     */
    public String nokiaSeries = "0";

    public Image currentSnap = null;
    public byte[] currentImageBytes;
    public boolean isMugShot = false;

    public Command cmdExit = new Command("Exit", Command.EXIT, 0);
    /**
     * cmdCamera and cmdFSIGo both read "OK" but are separate objects, so a listener comparing
     * references can tell the camera path from the file-system path.
     */
    public Command cmdCamera = new Command("OK", Command.ITEM, 1);
    public Command cmdFSIGo = new Command("OK", Command.ITEM, 1);
    public Command cmdCameraRetake = new Command("Re-take", Command.ITEM, 1);
    public Command cmdCameraRetakeFile = new Command("Re-pick", Command.ITEM, 1);
    public Command cmdDone = new Command("Done", Command.ITEM, 1);
    public Command cmdTakePic = new Command("Go", Command.ITEM, 0);
    public Command cmdSave = new Command("Save", Command.ITEM, 1);

    public Form getCameraInstructionsScreen(CommandListener cl) {

        Form cameraScreen = new Form("AmigoMaps");

        cameraScreen.addCommand(cmdExit);
        cameraScreen.setCommandListener(cl);


       // MMAPI lists the supported snapshot encodings in this property. A null or empty value is
       // taken to mean snapshots are unavailable; cmdCamera is then not offered, and Exit is the
       // only command left.
       String video_snapshot_encodings_system_property =
                System.getProperty("video.snapshot.encodings");
       if(video_snapshot_encodings_system_property != null && video_snapshot_encodings_system_property.length()>0)
       {

        cameraScreen.append("Please make sure the camera is ready to take photo's. If your camera has a lens shutter please open it and the exit the phone's built in camera menu to return to AmigoMaps.");

        cameraScreen.addCommand(cmdCamera);
       }else{

           cameraScreen.append("AmigoMaps cannot use this phone to take pictures.");
       }

        return cameraScreen;
    }

     public Form getFileSystemInstructionsScreen(CommandListener cl) {

        Form fileScreen = new Form("AmigoMaps");

        fileScreen.addCommand(cmdExit);
        fileScreen.setCommandListener(cl);

        fileScreen.append("Please make sure the pics you want to use for AmigoMaps are saved " +
                "in the 'images' or 'photos' folder on your phone. Only pictures less than 100 kb can be used. Also you might need to set the permissions on the AmigoMaps " +
      "application in your phone to access the file system. Just make sure the 'user data' permissions are not set to 'not allowed'.");

        fileScreen.addCommand(cmdFSIGo);

        return fileScreen;
    }

    public Form getCameraNotCompatibleScreen(CommandListener cl){

        Form cameraScreen = new Form("AmigoMaps");
        cameraScreen.setCommandListener(cl);

        StringItem cameraLabel = new StringItem("", "...\n");
        cameraScreen.append(cameraLabel);

        return cameraScreen;


    }

     /**
      * Tries still-image capture first and falls back to video capture on a MediaException; in
      * both paths the canvas gets Go and the midlet as its listener before the player starts.
      */
     public Canvas getCameraActionScreen(AmigoMaps midlet, AMController amController){

        UICameraActionScreen cas = null;

        try {
             // Create a Player that captures still images.
             mPlayer =
               Manager.createPlayer("capture://image");
            // This is set before realize, so it names the locator being tried even if realize then
            // fails; takePicture chooses its snapshot encoding from this value.
            nokiaSeries = "image=40";
            mPlayer.realize();

             // Get the video control for
             // taking a snapshot.
             mVideoControl =
               (VideoControl)mPlayer.getControl(
               "VideoControl");

             // Create the canvas
             // for camera viewfinder.
             cas = new UICameraActionScreen(midlet, mVideoControl, amController);

        cas.addCommand(cmdTakePic);
             cas.setCommandListener(midlet);

              mPlayer.start();
        }
 catch(IOException ioe)
 {
 }
 catch(MediaException me)
 {
               // If image capture is not supported,
               // fall back to video capture.
               try {
               // The image player is closed before it is replaced so the camera is free for the
               // video locator; the null check covers the case where createPlayer itself threw.
               if (mPlayer != null)
                   mPlayer.close();

               // Create a Player that captures live
               // video.
               mPlayer =
                 Manager.createPlayer("capture://video");

                // The video fallback makes takePicture request an explicit JPEG size rather than
                // the device default.
                nokiaSeries = "video=60";
                    mPlayer.realize();

                   // Get the video control for
                   // taking a snapshot.
                   mVideoControl =
                     (VideoControl)mPlayer.getControl(
                     "VideoControl");

                   // Create the canvas
                   // for camera viewfinder.

                    cas = new UICameraActionScreen(midlet, mVideoControl, amController);

                    cas.addCommand(cmdTakePic);
                    cas.setCommandListener(midlet);

                     mPlayer.start();


               }catch(IOException ioe2){
               }
               catch(MediaException me2)
               {

               }
 }


         // This can be null. An IOException from the image locator leaves cas unset, and so does a
         // failure in both locators that happens before a canvas is built.
         return cas;
     }

     public Form getCameraPhotoScreen(CommandListener cl){

        Form cameraScreen = new Form("AmigoMaps");
        cameraScreen.setCommandListener(cl);

        StringItem cameraLabel = new StringItem("", "...\n");
        cameraScreen.append(cameraLabel);

        return cameraScreen;


    }

     /**
      * Needs the VideoControl left by getCameraActionScreen. Afterwards the player is closed and
      * both references are cleared, so another photo needs a fresh call to getCameraActionScreen.
      */
     public Form takePicture(CommandListener cl)  {

         Image image;
         byte[] raw=null;
         Form inputForm = null;

        try {

            System.getProperty("video.snapshot.encodings");

            // For "video=60" a 240x180 JPEG is requested; "image=40" and any other value pass
            // null, which leaves the encoding to the device default.
            if(nokiaSeries.equals("video=60"))
            {

               // Get the snapshot as a byte array.
            raw =
              mVideoControl.getSnapshot(
              "encoding=jpeg&width=240&height=180");


            }

            else if(nokiaSeries.equals("image=40"))
            {
             raw = mVideoControl.getSnapshot(null);

            }
            else
            {
              raw = mVideoControl.getSnapshot(null);

            }

            // The raw encoded bytes are kept as well as the decoded Image, so the Save handler
            // gets the original data.
            currentImageBytes = raw;

            image = Image.createImage(raw, 0, raw.length);
          // croppedImage is the same Image object; no cropping is applied.
          Image croppedImage = image;
          currentSnap = croppedImage;

// Create Form to display Image and
          // add Commands.
           inputForm = new Form("AmigoMaps");

           if(inputForm.size() > 0)
           {
               if(inputForm.get(0) instanceof StringItem )
               {
                   inputForm.delete(0);
               }
           }

          inputForm.append(croppedImage);
          inputForm.addCommand(cmdSave);

          inputForm.addCommand(cmdCameraRetake);

          inputForm.setCommandListener(cl);

            mPlayer.close();
            mPlayer = null;
            mVideoControl = null;


        } catch (MediaException me) {
            // On a snapshot failure the camera is released and the caller gets a form whose title
            // carries the exception text.
            mPlayer.close();
            return new Form("Error..." +
              me.toString());
        }



        return inputForm;
     }

        /**
         * This is the file counterpart of takePicture: the bytes supplied by the caller become
         * currentImageBytes and currentSnap, and the preview offers Re-pick instead of Re-take.
         * Image.createImage throws IllegalArgumentException if the bytes cannot be decoded as an
         * image.
         */
        public Form previewFilePic(CommandListener cl, byte[] raw){

        Form inputForm = null;

        currentImageBytes = raw;



        Image image;
        image = Image.createImage(raw, 0, raw.length);


        Image croppedImage = image;
        currentSnap = croppedImage;

        inputForm = new Form("AmigoMaps");

        if(inputForm.size() > 0)
        {
           if(inputForm.get(0) instanceof StringItem )
           {
               inputForm.delete(0);
           }
        }

        inputForm.append(croppedImage);
        inputForm.addCommand(cmdSave);

        inputForm.addCommand(cmdCameraRetakeFile);
        inputForm.setCommandListener(cl);

        return inputForm;

     }


}
