/*
 * Fetches nearby public locations and sponsored links for the current user, then refreshes the
 * user's location. The public locations are shown as a list ordered by time. A null result means
 * no nearby users and returns to the main menu with a hint to try an inner-city location. An I/O
 * failure returns to it with a connection error.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.List;

final class PublicLocationsListThread extends Thread
{
    private final AMController controller;

    PublicLocationsListThread(AMController amcontroller)
    {
        controller = amcontroller;
    }

    public void run()
    {
        try
        {
            controller.publicCurrentLocations = controller.webCommunicator.getPublicLocationList(controller.currentUser.UserID, controller.myCurrentLocation);
            controller.sponsoredLinks = controller.webCommunicator.getSponsoredLinksList(controller.currentUser.UserID, controller.myCurrentLocation);
            // The refresh comes after both requests, so they use the earlier location, while the
            // list and locationIsSet use the refreshed one.
            controller.updateMyCurrentLocation();
            boolean locationIsSet = false;
            if(controller.myCurrentLocation != null)
                locationIsSet = true;
            else
                locationIsSet = false;
            // Both lists are stored on the controller before this check, so a null public list
            // still replaces sponsoredLinks.
            if(controller.publicCurrentLocations != null)
            {
                List list = controller.uiMenus.getPublicLocationsList(locationIsSet, controller.myCurrentLocation, controller.publicCurrentLocations, controller.amigoMapsMidlet, "orderbytime", controller.sponsoredLinks);
                controller.setScreenDisplay(list);
            } else
            {
                controller.setMainMenu("No nearby users. Try an inner city location...", true);
            }
        }
        catch(IOException ioexception)
        {
            controller.setMainMenu("Error - Please check your web connection...", true);
        }
    }
}
