/*
 * Stores the address picked from the found-addresses list on the controller, swaps in the street
 * name as typed, and then shows the next address form.
 */
package DalmeLin;

import javax.microedition.lcdui.Form;

final class CurrentAddressChosenThread extends Thread
{
    private final AMController controller;

    CurrentAddressChosenThread(AMController amcontroller)
    {
        controller = amcontroller;
    }

    public void run()
    {
        // The index is used directly, so addressesFound must still hold the array this list was
        // built from.
        int selected = controller.uiMenus.addressesFoundList.getSelectedIndex();
        controller.addressChosen = controller.addressesFound[selected];
        // Replaces the looked-up street name with the text as typed, overwriting any city-centre
        // label.
        controller.addressChosen.streetName = controller.uiMenus.streetField.getString();
        Form form = controller.uiMenus.getAddressFormThree(false, "...", controller.amigoMapsMidlet);
        controller.amigoMapsMidlet.getDisplay().setCurrent(form);
    }
}
