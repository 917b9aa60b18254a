/*
 * Refreshes the user's current location and downloads a map image of it at the controller's zoom
 * level. The image is cached on the location object, shown in a map form, and announced with an
 * info sound. If the download fails, the main menu is shown with a message and nothing else
 * happens.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

final class MyCurrentLocationMapThread extends Thread
{
    private final AMController controller;

    MyCurrentLocationMapThread(AMController amcontroller)
    {
        controller = amcontroller;
    }

    public void run()
    {
        // Runs before the coordinates are read, so the map matches the refreshed position.
        controller.updateMyCurrentLocation();
        Image image = null;
        String latitude = controller.myCurrentLocation.latitude;
        String longitude = controller.myCurrentLocation.longitude;
        try
        {
            image = controller.webCommunicator.getMapImageCombined(latitude, longitude, controller.zoom);
            controller.myCurrentLocation.map = image;
        }
        catch(IOException ioexception)
        {
            controller.setMainMenu("Yahoo maps is currently unavailable...", true);
            // Returning here skips building the form and playing the sound.
            return;
        }
        Form form = controller.uiMenus.getMyCurrentMap(controller.myCurrentLocation, controller.amigoMapsMidlet);
        controller.setScreenDisplay(form);
        AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
    }
}
