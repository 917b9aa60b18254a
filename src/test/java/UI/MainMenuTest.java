/*
 * Signs a user up, restarts the app and signs back in, then checks the main menu's eleven rows and
 * their counts. It opens each row and returns Home, checking that the data-transfer total grows
 * along the way. Finally it exits through the confirmation step and waits for the MIDlet to end.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import org.microemu.MIDletBridge;

/** The main menu, its rows and counts, session data, About and Exit. */
public class MainMenuTest {

    @Test
    public void menuOpensAfterSignInAndEveryRowOpensItsScreen() throws Exception {
        AmigoMaps midlet = Phone.start();
        String password = Phone.signUp(midlet, "Mia", "mia@mail.example", "07700900021");
        // A second start restarts the app; the record stores are files, so the sign-up outlasts
        // the restart and the mailed password signs in.
        midlet = Phone.start();
        Phone.signIn(midlet, "mia@mail.example", password);
        UIMenus ui = midlet.amController.uiMenus;
        // Row 3 of the set-location list, with its Next command, goes to the main menu without
        // setting a location.
        ui.homeWorkOtherlist.setSelectedIndex(3, true);
        Phone.press(midlet, ui.addressFormOneNextCommand);
        List menu = (List) Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals(11, menu.size());
        assertEquals("Messages\n (0 new)", menu.getString(0));
        assertEquals("My location  \n  (not set)", menu.getString(4));
        assertEquals("Calendar \n  (0 events)", menu.getString(5));
        assertTrue(menu.getString(9).startsWith("Session data = "));

        // Indexed by menu row, each entry is the command found on the screen that row opens. Rows
        // 2, 9 and 10 all expect homeCommand, so rows 9 and 10 are also told apart by the label of
        // their first item.
        Command[] opens = {midlet.amController.uiMessages.cmdMenuOneGo, ui.searchTypeListCommand, ui.homeCommand,
                ui.friendsLocationsMenuOneGoCommand, ui.myCurrentLocationUpdateCommand, ui.alertsMenuOneGoCommand,
                ui.friendsMenuOneGoCommand, ui.lookUpFindAddressCommand, ui.updateUserProfileCommand, ui.homeCommand,
                ui.homeCommand};
        // The byte total before any row opens, compared with the total after the loop.
        int transferred = dataTransferred(midlet);
        for (int row = 0; row < opens.length; row++) {
            menu = (List) Phone.screenWith(midlet, ui.MenuOneGoCommand);
            menu.setSelectedIndex(row, true);
            Phone.press(midlet, ui.MenuOneGoCommand);
            Phone.screenWith(midlet, opens[row]);
            if (row == 9 || row == 10) {
                Form form = (Form) midlet.getDisplay().getCurrent();
                String label = ((StringItem) form.get(0)).getLabel();
                assertTrue(label, label.startsWith(row == 9 ? "Session data = " : "Copyright"));
            }
            // The messages screen has its own Home command; every other screen uses
            // uiMenus.homeCommand.
            Phone.press(midlet, opens[row] == midlet.amController.uiMessages.cmdMenuOneGo
                    ? midlet.amController.uiMessages.cmdHome : ui.homeCommand);
        }
        assertTrue(midlet.amController.mainDataSetLoaded);
        assertTrue(dataTransferred(midlet) > transferred);

        Phone.press(midlet, ui.exitCommand);
        // Cancelling the first exit must leave the app running, so that a second exit can reach
        // the final confirmation.
        Phone.press(midlet, ui.exitCancelCommand);
        Phone.press(midlet, ui.exitCommand);
        Phone.press(midlet, ui.finalExitCommand);
        // The MIDlet ends asynchronously, so this polls up to 100 times at 20 ms, two seconds in
        // all, for its context to clear.
        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(20);
        }
        assertEquals(null, MIDletBridge.getMIDletContext(midlet));
    }

    /**
     * Reads the controller's private dataTransferMonitor field by reflection and returns its
     * dataTransferred count.
     */
    private static int dataTransferred(AmigoMaps midlet) throws Exception {
        java.lang.reflect.Field monitor = midlet.amController.getClass().getDeclaredField("dataTransferMonitor");
        monitor.setAccessible(true);
        return ((DalreTor.DataTransferMonitor) monitor.get(midlet.amController)).dataTransferred;
    }
}
