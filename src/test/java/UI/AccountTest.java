package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

        Phone.signIn(Phone.start(), "ann@mail.example", password);
        assertEquals(userID, new RMSManager().getUserIDFromRMS());
        assertEquals(password, new RMSManager().getUserPasswordRMS());
    }
}
