/*
 * Fetches the current user's visible friends' locations and sponsored links, both relative to the
 * user's current location. It then refreshes that location and shows the friends as a list ordered
 * by time. A null friend list returns to the main menu with a location error. An I/O failure
 * returns to it with a connection error.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.List;

final class FriendsLocationListThread extends Thread
{
    private final AMController controller;

    FriendsLocationListThread(AMController amcontroller)
    {
        controller = amcontroller;
    }

    public void run()
    {
        try
        {
            controller.visibleFriendsCurrentLocations = controller.webCommunicator.getFriendLocationList(controller.currentUser.UserID, controller.myCurrentLocation);
            controller.sponsoredLinks = controller.webCommunicator.getSponsoredLinksList(controller.currentUser.UserID, controller.myCurrentLocation);
            // The refresh comes after both requests, so the requests use the location held before
            // it, while the list gets the refreshed one.
            controller.updateMyCurrentLocation();
            // Tells the list builder whether a current location was available after the refresh.
            boolean locationIsSet = false;
            if(controller.myCurrentLocation != null)
                locationIsSet = true;
            else
                locationIsSet = false;
            if(controller.visibleFriendsCurrentLocations != null)
            {
                List list = controller.uiMenus.getFriendsCurrentLocationsList(locationIsSet, controller.myCurrentLocation, controller.visibleFriendsCurrentLocations, controller.amigoMapsMidlet, "orderbytime", controller.sponsoredLinks);
                controller.setScreenDisplay(list);
            } else
            {
                controller.setMainMenu("Error - Your location is not recognized! Please reset...", true);
            }
        }
        catch(IOException ioexception)
        {
            controller.setMainMenu("Error - Please check your web connection...", true);
        }
    }
}
