/*
 * Handles a selection in the combined public list. Indexes below topListLength are public
 * locations, index topListLength is an entry explaining sponsored links, and the rest are
 * sponsored links. For a location, it fetches the comments and a map image, stores both on the
 * controller's locationUsed, and shows the map form. That form is flagged as sponsored when a link
 * was picked.
 */
package DalmeLin;

import QuariTo.AMComment;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

final class PublicMapThread extends Thread
{
    private final int index;
    /**
     * Count of public locations at the top of the list; it is also the index of the explanation
     * entry.
     */
    private final int topListLength;
    private final AMController controller;

    PublicMapThread(AMController amcontroller, int selectedIndex, int listLength)
    {
        controller = amcontroller;
        index = selectedIndex;
        topListLength = listLength;
    }

    public void run()
    {
        boolean sponsored = false;
        // Cleared first, so choosing the explanation entry leaves no earlier location behind in
        // locationUsed.
        controller.locationUsed = null;
        // The entry right after the public locations explains the sponsored links that follow it
        if(index == topListLength)
        {
            Form explanationForm = controller.uiSponsoredLinks.getSponsoredListExplanation(controller.amigoMapsMidlet, "public");
            controller.setScreenDisplay(explanationForm);
        } else
        {
            if(index < topListLength)
                controller.locationUsed = controller.publicCurrentLocations[index];
            else
            {
                // One is subtracted for the explanation entry; with topListLength 5, index 6 gives
                // sponsoredLinks[0] and index 7 gives sponsoredLinks[1].
                controller.locationUsed = controller.sponsoredLinks[index - (topListLength + 1)];
                sponsored = true;
            }
            // Comments are fetched before the map, outside the try, so only the map download's
            // IOException is handled here.
            AMComment comments[] = controller.webCommunicator.getComments(controller.locationUsed.locationID);
            controller.locationUsed.comments = comments;
            Image image = null;
            String latitude = controller.locationUsed.latitude;
            String longitude = controller.locationUsed.longitude;
            try
            {
                image = controller.webCommunicator.getMapImageCombined(latitude, longitude, controller.zoom);
                controller.locationUsed.map = image;
            }
            catch(IOException ioexception)
            {
                controller.setMainMenu("Yahoo maps is currently unavailable...", true);
                return;
            }
            Form form = controller.uiMenus.getPublicCurrentMap(controller.locationUsed, controller.amigoMapsMidlet, sponsored);
            controller.setScreenDisplay(form);
            AlertType.INFO.playSound(controller.amigoMapsMidlet.getDisplay());
        }
    }
}
