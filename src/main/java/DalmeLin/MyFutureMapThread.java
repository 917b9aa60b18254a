/*
 * Fetches a map of the user's selected future location at the controller's current zoom, stores it
 * on that location and shows the future-map form. For a zoom update, the location selected earlier
 * is reused. Otherwise, the entry at index in myFutureLocations first becomes
 * myFutureLocationSelected. A request IOException returns to the main menu with an alert.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

final class MyFutureMapThread extends Thread {

    private final boolean isZoom;
    private final int index;
    private final AMController controller;
    
    MyFutureMapThread(AMController controller, boolean isZoom, int index) {
        this.controller = controller;
        this.isZoom = isZoom;
        this.index = index;
    }

    public void run() {
        //if this is a "update zoom", do not get the future location details
        if (!isZoom) {
            //to record the one to use
            controller.myFutureLocationSelected = controller.myFutureLocations[index];
        }

        // On a zoom update, myFutureLocationSelected must already have been set by an earlier
        // non-zoom run.
        try {
            Image im = controller.webCommunicator.getMapImageCombined(
                    controller.myFutureLocationSelected.latitude,
                    controller.myFutureLocationSelected.longitude, controller.zoom);
            controller.myFutureLocationSelected.map = im;
        } catch (IOException ioex) {
            controller.setMainMenu("Yahoo maps is currently unavailable...", true);
            return;
        }

        Form form = controller.uiMenus.getMyFutureMap(
                controller.myFutureLocationSelected, controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
    }
}
