package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Date;

import org.junit.Test;

import DraveFen.RMSManager;

/** Sign-up of a new user, then sign-in with the password that the service mailed. */
public class AccountTest {

    @Test
    public void signUpThenSignInWithTheMailedPassword() throws Exception {
        AmigoMaps midlet = Phone.start();
        UIMenus ui = midlet.amController.uiMenus;
        Phone.press(midlet, ui.connectToServerCommand);
        Phone.screenWith(midlet, ui.newExistingUserCommand);
        ui.newExistingList.setSelectedIndex(0, true);
        Phone.press(midlet, ui.newExistingUserCommand);
        Phone.screenWith(midlet, ui.createNewUserCommand);
        ui.fnText.setString("Ann");
        ui.lnText.setString("Lee");
        ui.emailText.setString("ann@mail.example");
        ui.mobileText.setString("07700900001");
        ui.dateField.setDate(new Date(315964800000L));
        Phone.press(midlet, ui.createNewUserCommand);
        Phone.screenWith(midlet, ui.newUserExitCommand);
        String userID = new RMSManager().getUserIDFromRMS();
        assertNotEquals("-1", userID);
        String password = Phone.printed("password for ann@mail.example:");

        Phone.press(midlet, ui.newUserExitCommand);
        midlet = Phone.start();
        ui = midlet.amController.uiMenus;
        Phone.press(midlet, ui.connectToServerCommand);
        Phone.screenWith(midlet, ui.newExistingUserCommand);
        ui.newExistingList.setSelectedIndex(1, true);
        Phone.press(midlet, ui.newExistingUserCommand);

        Phone.screenWith(midlet, ui.getExistingUserCommand);
        ui.emailExistingText.setString("ann@mail.example");
        ui.passwordExistingText.setString(password + "x");
        Phone.press(midlet, ui.getExistingUserCommand);
        Phone.screenWith(midlet, ui.getExistingUserCommand);

        ui.emailExistingText.setString("ann@mail.example");
        ui.passwordExistingText.setString(password);
        Phone.press(midlet, ui.getExistingUserCommand);
        Phone.screenWith(midlet, ui.addressFormOneNextCommand);
        assertEquals(userID, new RMSManager().getUserIDFromRMS());
        assertEquals(password, new RMSManager().getUserPasswordRMS());
    }
}
