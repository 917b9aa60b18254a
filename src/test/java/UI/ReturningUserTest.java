/*
 * Signs up and signs in one account, then presses Connect on three fresh starts. Before the
 * service's latest version is raised to 0.0.2, Connect reaches the address form. After it, the
 * version alert's Update then Exit end on the final exit screen and text a link to the user, and
 * Continue gets past the same alert.
 */
package UI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A returning user's Connect: up to date, or out of date with Continue, Update and Exit. */
public class ReturningUserTest {

    @Test
    public void connectChecksTheVersion() throws Exception {
        AmigoMaps midlet = Phone.start();
        String password = Phone.signUp(midlet, "Ray", "ray@mail.example", "07700900011");
        Phone.signIn(Phone.start(), "ray@mail.example", password);

        midlet = Phone.start();
        Phone.press(midlet, midlet.amController.uiMenus.connectToServerCommand);
        Phone.screenWith(midlet, midlet.amController.uiMenus.addressFormOneNextCommand);

        Phone.service.latestVersion = "0.0.2";
        midlet = Phone.start();
        UIAlerts alerts = midlet.amController.uiAlerts;
        Phone.press(midlet, midlet.amController.uiMenus.connectToServerCommand);
        Phone.press(midlet, alerts.getLatestVersionCommand);
        Phone.press(midlet, alerts.exitCommand);
        Phone.screenWith(midlet, midlet.amController.uiMenus.finalExitCommand);
        String sms = Phone.printed("SMS to sms://07700900011:");
        assertTrue(sms, sms.startsWith("Please open this link "));
        // The texted link must not contain the password.
        assertFalse(sms, sms.contains(password));

        // The latest version is still 0.0.2, so the alert shows again.
        midlet = Phone.start();
        Phone.press(midlet, midlet.amController.uiMenus.connectToServerCommand);
        Phone.press(midlet, midlet.amController.uiAlerts.continueCommand);
        Phone.screenWith(midlet, midlet.amController.uiMenus.addressFormOneNextCommand);
    }
}
