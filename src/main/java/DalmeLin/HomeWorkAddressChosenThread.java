/*
 * Saves the address the user picked from the found-address list as the phone's home or work
 * address. It then shows a confirmation alert, followed by the next address form. It depends on
 * addressesFound still holding the array that addressesFoundList was built from, so an address
 * lookup must have filled both first.
 */
package DalmeLin;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

final class HomeWorkAddressChosenThread extends Thread
{
    private final boolean isHome;
    private final AMController controller;

    HomeWorkAddressChosenThread(AMController amcontroller, boolean home)
    {
        controller = amcontroller;
        isHome = home;
    }

    public void run()
    {
        // The selected list index is used directly as the index into addressesFound, so the list
        // and the array must be in the same order.
        int selected = controller.uiMenus.addressesFoundList.getSelectedIndex();
        controller.addressChosen = controller.addressesFound[selected];
        if(isHome)
        {
            controller.rmsManager.setHomeLatLongStreet(controller.addressChosen.latitude, controller.addressChosen.longitude, controller.addressChosen.streetName);
            Form form = controller.uiMenus.getAddressFormThree(true, "At home...", controller.amigoMapsMidlet);
            // setCurrent with an alert shows the alert first and moves to the form once the alert
            // is dismissed.
            controller.amigoMapsMidlet.getDisplay().setCurrent(new Alert(null, "Home address stored on phone!", null, null), form);
            // Only the home branch stores city and country, read here as typed, with spaces
            // intact, unlike the '+'-joined lookup query.
            String city = controller.uiMenus.cityField.getString();
            String country = controller.uiMenus.countryField.getString();
            controller.rmsManager.setCityCountry(city, country);
        } else
        {
            controller.rmsManager.setWorkLatLongStreet(controller.addressChosen.latitude, controller.addressChosen.longitude, controller.addressChosen.streetName);
            Form workForm = controller.uiMenus.getAddressFormThree(true, "At work...", controller.amigoMapsMidlet);
            controller.amigoMapsMidlet.getDisplay().setCurrent(new Alert(null, "Work address stored on phone!", null, null), workForm);
        }
    }
}
