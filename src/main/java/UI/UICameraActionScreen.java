/*
 * Viewfinder canvas: the camera video is drawn directly onto it inside a red border, and any key
 * press asks the controller to take the picture.
 */
package UI;

import DalmeLin.AMController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

public class UICameraActionScreen extends Canvas {


        private AmigoMaps myMidlet;
        private AMController amController;

        public UICameraActionScreen(AmigoMaps midlet, VideoControl vc,AMController amController)
        {

            this.amController = amController;

          int myWidth = getWidth();
          int myHeight = getHeight();
          myMidlet = midlet;
          // Direct video is bound to this canvas, then inset by 2 pixels on each side so the
          // border drawn by paint stays visible. For example, a 240x320 canvas shows video at
          // (2,2) sized 236x316.
          vc.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
          try {
              vc.setDisplayLocation(2, 2);
              vc.setDisplaySize(myWidth - 4, myHeight-4);
          } catch (MediaException me) {

             try
             {
                 // Devices that reject the location or size get full-screen video instead; if that
                 // also fails, the display settings stay at their defaults.
                 vc.setDisplayFullScreen(true);

             }
             catch(MediaException me2)
             {
             }
          }
          vc.setVisible(true);
        }
        public void paint(Graphics g) {
                int myWidth = getWidth();
                int myHeight = getHeight();
                g.setColor(0xff0000);
            // Two 1-pixel rectangles at offsets 0 and 1 exactly fill the 2-pixel margin left
            // around the video.
            g.drawRect(0, 0, myWidth - 1, myHeight - 1);
            g.drawRect(1, 1, myWidth - 3, myHeight - 3);
        }
        public void keyPressed(int keyCode) {
               getGameAction(keyCode);

       // Every key triggers the capture, whatever its game action.
       amController.takePic();
        }
    }
