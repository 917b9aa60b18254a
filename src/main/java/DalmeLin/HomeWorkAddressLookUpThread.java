/*
 * Runs, on a background thread, the address search used to set the home or work address. It reads
 * the street, city and country from the controller's shared form fields and asks the web
 * communicator for matches. The matches are stored in the controller's addressesFound array, which
 * the later address-chosen step indexes into, and are shown as a choice list for home or work. A
 * network failure returns the user to the main menu with a connection error.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.List;

final class HomeWorkAddressLookUpThread extends Thread
{
    /**
     * True builds the list for the home address, false for the work address.
     */
    private final boolean isHome;
    private final AMController controller;

    HomeWorkAddressLookUpThread(AMController amcontroller, boolean home)
    {
        controller = amcontroller;
        isHome = home;
    }

    public void run()
    {
        try
        {
            // '+' replaces each space for use in the query, so "Main Street" becomes
            // "Main+Street".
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
                // The label is built from the '+'-joined city, so "New York" yields "New+York city
                // centre".
                controller.addressesFound[0].streetName = city + " city centre";
                List list = controller.uiMenus.getWorkHomeAddressesFound(controller.addressesFound, controller.amigoMapsMidlet, isHome);
                controller.setScreenDisplay(list, "Street not found! The city centre will be used as your location.");
            } else
            {
                List addressList = controller.uiMenus.getWorkHomeAddressesFound(controller.addressesFound, controller.amigoMapsMidlet, isHome);
                controller.setScreenDisplay(addressList);
            }
        }
        catch(IOException ioexception)
        {
            controller.setMainMenu("Error - Please check your web connection...", true);
        }
    }
}
