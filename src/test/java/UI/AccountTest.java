package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

import DraveFen.RMSManager;

/** Sign-up of a new user, then sign-in with the password that the service mailed. */
public class AccountTest {

    @Test
    public void signUpThenSignInWithTheMailedPassword() throws Exception {
        AmigoMaps midlet = Phone.start();
        String password = Phone.signUp(midlet, "Ann", "ann@mail.example", "07700900001");
        String userID = new RMSManager().getUserIDFromRMS();
        assertNotEquals("-1", userID);
        // The service checks passwords and sends none out.
        assertEquals("", midlet.amController.currentUser.password);

        Phone.press(midlet, midlet.amController.uiMenus.newUserExitCommand);
        midlet = Phone.start();
        UIMenus ui = midlet.amController.uiMenus;
        Phone.connectAs(midlet, 1);
        Phone.screenWith(midlet, ui.getExistingUserCommand);
        ui.emailExistingText.setString("ann@mail.example");
        ui.passwordExistingText.setString(password + "x");
        Phone.press(midlet, ui.getExistingUserCommand);
        Phone.screenWith(midlet, ui.getExistingUserCommand);
        assertEquals("0", new RMSManager().getUserPasswordRMS());

        midlet.amController.webCommunicator.submitMessages(userID, userID, "Welcome back");
        midlet = Phone.start();
        Phone.signIn(midlet, "ann@mail.example", password);
        assertEquals(userID, new RMSManager().getUserIDFromRMS());
        assertEquals(password, new RMSManager().getUserPasswordRMS());
        // The main data is loaded on sign-in: the menu counts the message that was waiting.
        ui = midlet.amController.uiMenus;
        ui.homeWorkOtherlist.setSelectedIndex(3, true);
        Phone.press(midlet, ui.addressFormOneNextCommand);
        List menu = (List) Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals("Messages\n (1 new)", menu.getString(0));
    }
}
