/*
 * Runs an address search on a background thread for a current or future location. It reads the
 * street, city and country from the controller's shared form fields and asks the web communicator
 * for matching addresses. The matches are stored in the controller's shared addressesFound array,
 * then shown as a choice list built for current or future mode. A network failure sends the user
 * back to the main menu with a connection error.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.List;

final class CurrentFutureAddressLookUpThread extends Thread
{
    /**
     * Passed to the list builder to pick current-location or future-location mode.
     */
    private final boolean isCurrent;
    private final AMController controller;

    CurrentFutureAddressLookUpThread(AMController amcontroller, boolean current)
    {
        controller = amcontroller;
        isCurrent = current;
    }

    public void run()
    {
        try
        {
            // Spaces become '+' so each field can go into a query string; for example, "New York"
            // is sent as "New+York".
            String street = controller.uiMenus.streetField.getString().replace(' ', '+');
            String city = controller.uiMenus.cityField.getString().replace(' ', '+');
            String country = controller.uiMenus.countryField.getString().replace(' ', '+');
            controller.addressesFound = controller.webCommunicator.getAddressLookUpList(street, city, country);
            // A single "City centre" result means the street itself was not found
            boolean streetNotFound = false;
            if(controller.addressesFound.length == 1)
            {
                String foundStreet = controller.addressesFound[0].streetName;
                if(foundStreet.equals("City centre"))
                    streetNotFound = true;
            }
            if(streetNotFound)
            {
                // Uses the '+'-joined city, so a city typed as "San Jose" is labelled "San+Jose
                // city centre".
                controller.addressesFound[0].streetName = city + " city centre";
                List list = controller.uiMenus.getOtherAddressesFoundCurrentFutureLocation(controller.addressesFound, controller.amigoMapsMidlet, isCurrent);
                controller.setScreenDisplay(list, "Street not found! City centre will be used");
            } else
            {
                List addressList = controller.uiMenus.getOtherAddressesFoundCurrentFutureLocation(controller.addressesFound, controller.amigoMapsMidlet, isCurrent);
                controller.setScreenDisplay(addressList);
            }
        }
        catch(IOException ioexception)
        {
            controller.setMainMenu("Error - Please check your web connection...", true);
        }
    }
}
