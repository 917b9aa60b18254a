/*
 * For the entry at index in oneFriendsFutureLocations, fetches a map image at the controller's
 * current zoom and stores it on that entry. It then builds and shows the future-location map form
 * and plays the info sound. An IOException from the request sends the user to the main menu with
 * an alert, so no map form appears.
 */
package DalmeLin;

import QuariTo.LocationListed;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/*
 * Shows the map of one of a friend's future locations
 */
final class FriendFutureLocationMapThread extends Thread {

    private final int index;
    private final AMController controller;
    
    FriendFutureLocationMapThread(AMController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    public void run() {
        // index must lie within oneFriendsFutureLocations as it stands when run executes; the
        // array is read then, not when the thread is created.
        LocationListed futureLocationMapForFriend = controller.oneFriendsFutureLocations[index];

        Image im = null;
        String myLat = futureLocationMapForFriend.latitude;
        String myLong = futureLocationMapForFriend.longitude;

        try {
            im = controller.webCommunicator.getMapImageCombined(myLat, myLong,
                    controller.zoom);
            futureLocationMapForFriend.map = im;
        } catch (IOException ioex) {
            controller.setMainMenu("Yahoo maps is currently unavailable...", true);
            return;
        }

        Form form = controller.uiMenus.getFriendFutureMap(
                futureLocationMapForFriend, controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
