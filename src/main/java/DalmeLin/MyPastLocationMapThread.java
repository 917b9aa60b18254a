/*
 * Shows the map for one stored past location, chosen by index from the controller's
 * myPastLocations. It downloads an image at the current zoom level and caches it on that entry. It
 * reuses the current-location map form and plays an info sound. Unlike the current-location view,
 * it performs no location refresh. A failed download returns to the main menu.
 */
package DalmeLin;

import QuariTo.LocationListed;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

final class MyPastLocationMapThread extends Thread
{
    private final int pastIndex;
    private final AMController controller;

    MyPastLocationMapThread(AMController amcontroller, int index)
    {
        controller = amcontroller;
        pastIndex = index;
    }

    public void run()
    {
        // pastIndex must fall within myPastLocations; the entry is shared, so the downloaded map
        // stays on it after this thread ends.
        LocationListed pastLocation = controller.myPastLocations[pastIndex];
        Image image = null;
        String latitude = pastLocation.latitude;
        String longitude = pastLocation.longitude;
        try
        {
            image = controller.webCommunicator.getMapImageCombined(latitude, longitude, controller.zoom);
            pastLocation.map = image;
        }
        catch(IOException ioexception)
        {
            controller.setMainMenu("Yahoo maps is currently unavailable...", true);
            return;
        }
        Form form = controller.uiMenus.getMyCurrentMap(pastLocation, controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
