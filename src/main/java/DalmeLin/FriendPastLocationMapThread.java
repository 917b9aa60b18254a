/*
 * For the entry at index in oneFriendsPastLocations, requests a map image at the controller's
 * current zoom and stores it on that entry. It then builds and shows the past-location map form
 * and plays the info sound. If the request throws IOException, the user goes to the main menu with
 * an alert and the map form is never built.
 */
package DalmeLin;

import QuariTo.LocationListed;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/*
 * Shows the map of one of a friend's past locations
 */
final class FriendPastLocationMapThread extends Thread {

    private final int index;
    private final AMController controller;
    
    FriendPastLocationMapThread(AMController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    public void run() {

        // index must lie within oneFriendsPastLocations as it stands when run executes.
        LocationListed pastLocationMapForFriend = controller.oneFriendsPastLocations[index];

        Image im = null;
        String myLat = pastLocationMapForFriend.latitude;
        String myLong = pastLocationMapForFriend.longitude;

        try {
            im = controller.webCommunicator.getMapImageCombined(myLat, myLong,
                    controller.zoom);
            pastLocationMapForFriend.map = im;
        } catch (IOException ioex) {
            controller.setMainMenu("Yahoo maps is currently unavailable...", true);
            return;
        }

        Form form = controller.uiMenus.getFriendPastMap(pastLocationMapForFriend,
                controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
