/*
 * Looks up addresses that match the street, city and country typed into the menu fields, stores
 * the results on the controller, and shows them as a selectable list. A single result named "City
 * centre" means the street was not found. That entry is renamed after the city, and the list is
 * shown with a warning. An IOException from the lookup skips the list and returns to the main menu
 * with an alert.
 */
package DalmeLin;

import java.io.IOException;

import javax.microedition.lcdui.List;

final class FindAddressLookUpThread extends Thread {

    private final AMController controller;
    
    FindAddressLookUpThread(AMController controller) {
        this.controller = controller;
    }

    public void run() {
        try {
            // Spaces in each field become '+' before the values are passed to the lookup, so "High
            // Street" is sent as "High+Street".
            String street = controller.uiMenus.streetField.getString()
                    .replace(' ', '+');
            String city = controller.uiMenus.cityField.getString().replace(
                    ' ', '+');
            String countryString = controller.uiMenus.countryField.getString()
                    .replace(' ', '+');

            controller.addressesFound = controller.webCommunicator.getAddressLookUpList(street,
                    city, countryString);

            boolean blnStreetNotFound = false;

            //check "no match result";
            if (controller.addressesFound.length == 1) {
                String tempStreet = controller.addressesFound[0].streetName;
                if (tempStreet.equals("City centre")) {
                    blnStreetNotFound = true;
                }
            }

            // The renamed entry uses the '+'-joined city, so a typed "New York" gives "New+York
            // city centre".
            if (blnStreetNotFound) {
                //setting the city centre
                controller.addressesFound[0].streetName = city + " city centre";

                List list = controller.uiMenus.getAddressesFoundForFindLocation(
                        controller.addressesFound, controller.amigoMapsMidlet);
                controller
                        .setScreenDisplay(
                                list,
                                "Street not found! The city centre will be used as your location.");
            } else {
                List list = controller.uiMenus.getAddressesFoundForFindLocation(
                        controller.addressesFound, controller.amigoMapsMidlet);
                controller.setScreenDisplay(list);
            }
        } catch (IOException ioex) {
            controller.setMainMenu(
                    "Yahoo maps is currently unavailable. Please try again later...",
                    true);
        }
    }
}
