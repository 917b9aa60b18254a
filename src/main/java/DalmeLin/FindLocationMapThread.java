/*
 * Fetches a map image at the controller's current zoom for the location picked from the
 * found-address list, stores the image on that location, then shows the map form and plays the
 * info sound. If the image request throws IOException, the thread returns to the main menu with an
 * alert and shows no map.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

final class FindLocationMapThread extends Thread {

    private final AMController controller;
    
    FindLocationMapThread(AMController controller) {
        this.controller = controller;
    }

    public void run() {
        Image im = null;
        String myLat = controller.locationFoundSelected.latitude;
        String myLong = controller.locationFoundSelected.longitude;

        try {
            im = controller.webCommunicator.getMapImageCombined(myLat, myLong,
                    controller.zoom);
            controller.locationFoundSelected.map = im;
        } catch (IOException ioex) {
            controller.setMainMenu("Yahoo maps is currently unavailable...", true);
            return;
        }

        Form form = controller.uiMenus.getFindLocationMap(
                controller.locationFoundSelected, controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
