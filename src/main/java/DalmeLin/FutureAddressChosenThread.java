/*
 * Stores the address picked from the found-addresses list on the controller, rewrites its street
 * name from the typed field, and shows the future-address form.
 */
package DalmeLin;

import javax.microedition.lcdui.Form;

final class FutureAddressChosenThread extends Thread
{
    private final AMController controller;

    FutureAddressChosenThread(AMController amcontroller)
    {
        controller = amcontroller;
    }

    public void run()
    {
        int selected = controller.uiMenus.addressesFoundList.getSelectedIndex();
        // addressChosen points at the same entry as the array, so the rename below also changes
        // addressesFound.
        controller.addressChosen = controller.addressesFound[selected];
        // Spaces become underscores, not '+', so "High Street" is stored as "High_Street".
        controller.addressChosen.streetName = controller.uiMenus.streetField.getString().replace(' ', '_');
        Form form = controller.uiMenus.getAddressFormThreeFuture("...", controller.amigoMapsMidlet);
        controller.amigoMapsMidlet.getDisplay().setCurrent(form);
    }
}
