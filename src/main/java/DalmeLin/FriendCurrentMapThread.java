/*
 * Handles a selection in the friends-locations list and shows the matching screen. The list layout
 * depends on whether any friends are listed, so the code branches first on the friend count and
 * then on the selected position. A friend or sponsored-link row gets a map fetched at the current
 * zoom. That map is stored on its location and shown in a form with the info sound. The advert row
 * shows the sponsored-links explanation instead, and an IOException from the map request returns
 * to the main menu with an alert.
 */
package DalmeLin;

import QuariTo.LocationListed;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

final class FriendCurrentMapThread extends Thread {

    /**
     * Number of friend rows at the top of the list; 0 selects the no-friends layout.
     */
    private final int topListLength;
    private final int index;
    private final AMController controller;
    
    FriendCurrentMapThread(AMController controller, int topListLength, int index) {
        this.controller = controller;
        this.topListLength = topListLength;
        this.index = index;
    }

    public void run() {

        if (topListLength != 0) {
            LocationListed locationUsed = null;

            // With friends listed, the rows are friends at 0 to topListLength-1, then the advert
            // explanation at topListLength, then the sponsored links.
            if (index == topListLength) {
                //you've selected the advert - bring up sponsored description
                Form form = controller.uiSponsoredLinks
                        .getSponsoredListExplanation(controller.amigoMapsMidlet,
                                "friends");
                controller.setScreenDisplay(form);
                //end screen explaining ads
            } else {

                // Sponsored links start one row past the advert, so with 3 friends, index 5 reads
                // sponsoredLinks[5 - (3 + 1)] = sponsoredLinks[1].
                if (index < topListLength) {
                    //a friend selected
                    locationUsed = controller.visibleFriendsCurrentLocations[index];
                } else {
                    //a sponsored link selected
                    locationUsed = controller.sponsoredLinks[index
                            - (topListLength + 1)];
                }
                Image im = null;
                String myLat = locationUsed.latitude;
                String myLong = locationUsed.longitude;

                try {
                    im = controller.webCommunicator.getMapImageCombined(myLat,
                            myLong, controller.zoom);
                    // The image is stored on the location object before that object is passed to
                    // the map form builder.
                    locationUsed.map = im;
                } catch (IOException ioex) {
                    controller.setMainMenu("Yahoo maps is currently unavailable...",
                            true);
                    return;
                }

                Form form = controller.uiMenus.getFriendCurrentMap(
                        locationUsed, controller.amigoMapsMidlet);
                controller.setScreenDisplay(form);
                AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
            }
        } else {
            //no friends - DIFFERENT LIST PRODUCED
            //message at the top
            LocationListed locationUsed = null;
            // With no friends, the rows are a message at 0, the advert explanation at 1, then
            // sponsored links. Index 2 therefore reads sponsoredLinks[2 - (0 + 2)] =
            // sponsoredLinks[0].
            if (index == 0) {
                //message selected - back to the main menu
                controller.setMainMenu("", false);

            } else if (index == 1) {
                //you've selected the advert - bring up sponsored description
                Form form = controller.uiSponsoredLinks
                        .getSponsoredListExplanation(controller.amigoMapsMidlet,
                                "friends");
                controller.setScreenDisplay(form);
                //end screen explaining ads
            } else if (index > 1) {
                //a sponsored link selected
                locationUsed = controller.sponsoredLinks[index
                        - (topListLength + 2)];

                Image im = null;
                String myLat = locationUsed.latitude;
                String myLong = locationUsed.longitude;

                try {
                    im = controller.webCommunicator.getMapImageCombined(myLat,
                            myLong, controller.zoom);
                    locationUsed.map = im;
                } catch (IOException ioex) {
                    controller.setMainMenu("Yahoo maps is currently unavailable...",
                            true);
                    return;
                }

                Form form = controller.uiMenus.getFriendCurrentMap(
                        locationUsed, controller.amigoMapsMidlet);
                controller.setScreenDisplay(form);
                AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
            }
        }
    }
}
