package DalmeLin;

import QuariTo.LocationListed;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/*
 * Shows the photo of my current or one of my past locations
 */
final class MyLocationPhotoThread extends Thread {

    private final int index;
    private final AMController controller;
    
    MyLocationPhotoThread(AMController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    public void run() {
        LocationListed location = null;

        // Position 1 is the current location when one exists; later positions map into
        // myPastLocations, shifted by 2 when a current location holds position 1, else by 1. E.g.
        // index 3 gives myPastLocations[1] with a current location, myPastLocations[2] without.
        if (index == 1) {
            if (controller.myCurrentLocation != null) {
                location = controller.myCurrentLocation;
            } else {
                //no current location, so the 1st position is the 1st in the array
                location = controller.myPastLocations[index - 1];
            }
        } else {
            if (controller.myCurrentLocation != null) {
                location = controller.myPastLocations[index - 2];
            } else {
                //no current location, so the 1st position is the 1st in the array
                location = controller.myPastLocations[index - 1];
            }
        }

        Image im = null;
        String imageFileName = location.imageFileName;

        // The photo is fetched only when hasImage is "1".
        if (location.hasImage.equals("1")) {
            try {
                im = controller.webCommunicator
                        .getImageGeneric(imageFileName);
                location.photo = im;
            } catch (IOException ioex) {
                controller.setMainMenu("Error - Please check your web connection...",
                        true);
                return;
            }
        }

        Form form = controller.uiMenus.getMyLocationPhoto(location,
                controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
