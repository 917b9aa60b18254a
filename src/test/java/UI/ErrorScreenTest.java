/*
 * Forces three failures and checks that each one reaches the error screen, whose first item holds
 * the message. The failures are a sign-up refused by the service's user limit, a connect attempt
 * while the service is stopped, and a main-menu row chosen without a session. The finally block
 * restarts the service so later tests can still reach it.
 */
package UI;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** A failing call shows the error screen with the failure and Home, and reports it to the service. */
public class ErrorScreenTest {

    @Test
    public void failuresShowTheErrorScreen() throws Exception {
        AmigoMaps midlet = Phone.start();
        // A limit of 0 makes the service refuse the sign-up.
        Phone.service.userLimit = 0;
        UIMenus ui = midlet.amController.uiMenus;
        Phone.connectAs(midlet, 0);
        Phone.screenWith(midlet, ui.createNewUserCommand);
        ui.fnText.setString("Eve");
        Phone.press(midlet, ui.createNewUserCommand);
        assertTrue(errorText(midlet).startsWith("Error code: Sorry... the number of beta users"));
        // The printed report carries the same message, with spaces turned into hyphens.
        assertTrue(Phone.printed("Error report:").startsWith("Sorry...-the-number-of-beta-users"));

        // Raising the limit lets a user sign up and sign in before the service is stopped.
        Phone.service.userLimit = 10;
        String password = Phone.signUp(Phone.start(), "Eve", "eve@mail.example", "07700900031");
        Phone.signIn(Phone.start(), "eve@mail.example", password);
        Phone.service.stop();
        try {
            midlet = Phone.start();
            Phone.press(midlet, midlet.amController.uiMenus.connectToServerCommand);
            assertTrue(errorText(midlet).contains("Connection refused"));
            Phone.press(midlet, midlet.amController.uiMenus.homeCommand);
            // A command that fails before anyone has signed in shows the error screen too.
            javax.microedition.lcdui.List menu = (javax.microedition.lcdui.List) Phone.screenWith(midlet, midlet.amController.uiMenus.MenuOneGoCommand);
            menu.setSelectedIndex(8, true);
            Phone.press(midlet, midlet.amController.uiMenus.MenuOneGoCommand);
            assertTrue(errorText(midlet).contains("NullPointerException"));
        } finally {
            Phone.service.start();
        }
    }

    /**
     * The error screen is the Form that carries Home, and its first item is a StringItem holding
     * the message.
     */
    private static String errorText(AmigoMaps midlet) throws Exception {
        Form form = (Form) Phone.screenWith(midlet, midlet.amController.uiMenus.homeCommand);
        return ((StringItem) form.get(0)).getText();
    }
}
