/*
 * Tests address look-up and the user profile. The first test sets a home address, finds a street
 * and its map, then tries an unknown street, and checks that the stored home street is unchanged.
 * The second test edits profile fields, the about-me text and a camera photo, then signs in again
 * on an emptied phone to see them kept. It then replaces the photo from the file system and finds
 * the user by surname.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;

import org.junit.Test;

import DraveFen.RMSManager;

/** Looking up an address, my profile and my photo. */
public class ProfileTest {

    @Test
    public void lookUpAnAddressWithoutStoringIt() throws Exception {
        AmigoMaps midlet = Phone.newUser("Max", "max@mail.example", "07700900111");
        UIMenus ui = midlet.amController.uiMenus;
        ui.homeWorkOtherlist.setSelectedIndex(0, true);
        Phone.press(midlet, ui.addressFormOneNextCommand);
        SetLocationTest.lookUp(midlet, ui.lookUpHomeAddressCommand, "Park Row");
        // Home is stored as Park Row here; the last assertion checks that the look-up below leaves
        // it unchanged.
        Phone.press(midlet, ui.addressesFoundHOMEChooseListCommand);

        Phone.menu(midlet, 7);
        Phone.screenWith(midlet, ui.lookUpFindAddressCommand);
        // The find-address form opens with Leeds and UK already filled in.
        assertEquals("Leeds", ui.cityField.getString());
        assertEquals("UK", ui.countryField.getString());
        ui.streetField.setString("Vicar Lane");
        Phone.press(midlet, ui.lookUpFindAddressCommand);
        List found = (List) Phone.screenWith(midlet, ui.addressesFoundForFindLocationChooseListCommand);
        assertTrue(found.getString(0), found.getString(0).startsWith("Vicar Lane"));
        Phone.press(midlet, ui.addressesFoundForFindLocationChooseListCommand);
        Phone.press(midlet, ui.locationFoundZoomInCommand);
        Phone.press(midlet, ui.locationFoundZoomOutCommand);
        Form map = (Form) Phone.screenWith(midlet, ui.backToLocationsFoundListCommand);
        // One zoom in followed by one zoom out leaves the controller's zoom at 4, and the map form
        // ends with the map image.
        assertEquals(4, midlet.amController.zoom);
        assertTrue(map.get(map.size() - 1) instanceof ImageItem);
        Phone.press(midlet, ui.backToLocationsFoundListCommand);
        Phone.screenWith(midlet, ui.addressesFoundForFindLocationChooseListCommand);

        Phone.menu(midlet, 7);
        Phone.screenWith(midlet, ui.lookUpFindAddressCommand);
        ui.streetField.setString("Nowhere Lane");
        Phone.press(midlet, ui.lookUpFindAddressCommand);
        found = (List) Phone.screenWith(midlet, ui.addressesFoundForFindLocationChooseListCommand);
        // An unknown street raises this alert, and the result list falls back to a Leeds city
        // centre row.
        assertTrue(Phone.lastAlert.startsWith("Street not found!"));
        assertTrue(found.getString(0).startsWith("Leeds city centre"));
        assertEquals("Park Row", new RMSManager().getHomeStreet());
    }

    @Test
    public void profileAboutMeAndPhoto() throws Exception {
        AmigoMaps midlet = Phone.newUser("Nia", "nia@mail.example", "07700900112");
        UIMenus ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 8);
        Phone.screenWith(midlet, ui.updateUserProfileCommand);
        assertEquals("Nia", ui.fnText.getString());
        ui.lnText.setString("Okafor");
        ui.mottoText.setString("Always outdoors");
        // Row 0 of the email-alerts choice is selected here and checked again after signing in
        // anew.
        ui.recieveEmailAlerts.setSelectedIndex(0, true);
        Phone.press(midlet, ui.updateUserProfileCommand);
        Phone.press(midlet, ui.aboutMeCommand);
        Phone.screenWith(midlet, midlet.amController.uiMessages.cmdUpdateAboutMe);
        midlet.amController.uiMessages.writeMessageBox.setString("Climber and cook");
        Phone.press(midlet, midlet.amController.uiMessages.cmdUpdateAboutMe);
        // Saving the about-me text returns to the profile form behind the alert that screenWith
        // records.
        Phone.screenWith(midlet, ui.updateUserProfileCommand);
        assertEquals("Profile updated!", Phone.lastAlert);

        Phone.press(midlet, ui.cameraInstructionCommand);
        Phone.press(midlet, midlet.amController.uiCamera.cmdCamera);
        Phone.press(midlet, midlet.amController.uiCamera.cmdTakePic);
        Phone.press(midlet, midlet.amController.uiCamera.cmdSave);
        Form profile = (Form) Phone.screenWith(midlet, ui.updateUserProfileCommand);
        // The saved picture becomes item 0 of the profile form.
        assertTrue(profile.get(0) instanceof ImageItem);

        // switchTo empties the local stores before signing in, so every field checked below must
        // have been kept by the service.
        midlet = Phone.switchTo("nia@mail.example");
        ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 8);
        profile = (Form) Phone.screenWith(midlet, ui.updateUserProfileCommand);
        assertTrue(profile.get(0) instanceof ImageItem);
        assertEquals("Okafor", ui.lnText.getString());
        assertEquals("Always outdoors", ui.mottoText.getString());
        assertTrue(ui.recieveEmailAlerts.isSelected(0));
        // Item 4 of the profile form holds the about-me text.
        assertEquals("Climber and cook", ((javax.microedition.lcdui.StringItem) profile.get(4)).getText());
        Phone.press(midlet, ui.fileSystemMugShotInstructionCommand);
        Phone.press(midlet, midlet.amController.uiCamera.cmdFSIGo);
        // The file selection page browses the photos folder that Phone.start fills with park.png;
        // submitting it here picks from that folder.
        OnBoard.FileSelPage files = (OnBoard.FileSelPage) Phone.screen(midlet, OnBoard.FileSelPage.class);
        Phone.press(midlet, files.CMD_SUBMIT);
        Phone.press(midlet, midlet.amController.uiCamera.cmdSave);
        Phone.screenWith(midlet, ui.updateUserProfileCommand);

        Phone.menu(midlet, 1);
        // Search is menu row 1; FriendsTest.search opens its row 2, where the last name is typed.
        FriendsTest.search(midlet, 2);
        ui.lnLookUpText.setString("Okafor");
        Phone.press(midlet, ui.lookUpFriendCommand);
        List people = (List) Phone.screenWith(midlet, ui.surnameViewProfile);
        // The surname result row shows the full name, then (pic) and the motto.
        assertEquals("Nia Okafor\n(pic) Always outdoors", people.getString(0));
        Phone.press(midlet, ui.surnameViewProfile);
        Form seen = (Form) Phone.screenWith(midlet, ui.backToSurnameList);
        // The viewed profile opens with the user's photo as its first item.
        assertTrue(seen.get(0) instanceof ImageItem);
    }
}
