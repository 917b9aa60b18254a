/*
 * Downloads the photo for the entry at index in oneFriendsPastLocations by its file name and
 * stores it on that entry. It then shows the past-photo form and plays the info sound. A download
 * IOException sends the user to the main menu with a connection alert instead of the form.
 */
package DalmeLin;

import QuariTo.LocationListed;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/*
 * Shows the photo of one of a friend's past locations
 */
final class FriendPastLocationPhotoThread extends Thread {

    private final int index;
    private final AMController controller;
    
    FriendPastLocationPhotoThread(AMController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    public void run() {
        LocationListed pastLocationMapForFriend = controller.oneFriendsPastLocations[index];

        Image im = null;
        String imageFileName = pastLocationMapForFriend.imageFileName;

        // Only a hasImage of "1" triggers a download; any other value skips it, and the form is
        // built from the location with whatever photo it already holds.
        if (pastLocationMapForFriend.hasImage.equals("1")) {
            try {
                im = controller.webCommunicator
                        .getImageGeneric(imageFileName);
                pastLocationMapForFriend.photo = im;
            } catch (IOException ioex) {
                controller.setMainMenu("Error - Please check your web connection...",
                        true);
                return;
            }
        }

        Form form = controller.uiMenus.getFriendPastPhoto(
                pastLocationMapForFriend, controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
