/*
 * Walks new users through setting a location at home, at work and at other Leeds streets, then
 * checks what later screens, the phone store (RMSManager), the printed SMS output and the service
 * show. The helpers at the end chain the shared steps: lookUp fills an address form and presses a
 * lookup, the four-argument other runs the Other path up to the status form with a privacy and
 * photo choice, the three-argument other also submits, and contactsForAlert goes from the main
 * menu to the contact list. Each test starts its own user, but all of them use the one
 * Phone.service, so a test that stops it must restart it.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

import DraveFen.RMSManager;

/** Setting my location at home, at work and elsewhere, and my locations. */
public class SetLocationTest {

    @Test
    public void homeIsLookedUpOnceThenStoredOnThePhone() throws Exception {
        AmigoMaps midlet = Phone.newUser("Hal", "hal@mail.example", "07700900041");
        UIMenus ui = midlet.amController.uiMenus;
        // Index 0 of the home/work/other list is Home; the other tests pick 1 for Work and 2 for
        // Other.
        ui.homeWorkOtherlist.setSelectedIndex(0, true);
        Phone.press(midlet, ui.addressFormOneNextCommand);
        lookUp(midlet, ui.lookUpHomeAddressCommand, "Park Row");
        List found = (List) Phone.screenWith(midlet, ui.addressesFoundHOMEChooseListCommand);
        // Only the first eight characters, exactly "Park Row", are compared, so any text the entry
        // adds after the street does not matter.
        assertEquals("Park Row", found.getString(0).substring(0, 8));
        Phone.press(midlet, ui.addressesFoundHOMEChooseListCommand);
        Phone.screenWith(midlet, ui.submitFromAddressFormThreeCommand);
        // This alert comes before Submit is pressed: the home address is kept on the phone as soon
        // as it is chosen, not when the location is submitted.
        assertEquals("Home address stored on phone!", Phone.lastAlert);
        assertEquals("At home...", ui.statusField.getString());
        Phone.press(midlet, ui.submitFromAddressFormThreeCommand);
        List menu = (List) Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals("Location submitted!", Phone.lastAlert);
        // The street read back from the phone store is the chosen geocoder result; the city is the
        // Leeds that lookUp typed.
        assertEquals("Park Row", new RMSManager().getHomeStreet());
        assertEquals("Leeds", new RMSManager().getCity());
        // Row 4 of the main menu is My location, whose label now shows when it was set;
        // Phone.menu(midlet, 4) opens the same row in the other tests.
        assertTrue(menu.getString(4), menu.getString(4).startsWith("My location\n  (set "));

        menu.setSelectedIndex(4, true);
        Phone.press(midlet, ui.MenuOneGoCommand);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        Phone.screenWith(midlet, ui.addressFormOneNextCommand);
        ui.homeWorkOtherlist.setSelectedIndex(0, true);
        // There is no lookUp this time: with a home address already on the phone, Next after Home
        // goes straight to the status form.
        Phone.press(midlet, ui.addressFormOneNextCommand);
        // Overwrites the prefilled home text, so the second submit carries a different status.
        ui.statusField.setString("Back home");
        Phone.press(midlet, ui.submitFromAddressFormThreeCommand);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals("Location submitted!", Phone.lastAlert);
    }

    @Test
    public void workFallsBackToTheCityCentreAndOtherListsMyLocations() throws Exception {
        AmigoMaps midlet = Phone.newUser("Wes", "wes@mail.example", "07700900042");
        UIMenus ui = midlet.amController.uiMenus;
        ui.homeWorkOtherlist.setSelectedIndex(1, true);
        Phone.press(midlet, ui.addressFormOneNextCommand);
        // No street of Leeds in the service's geocoder data matches Nowhere Lane, so its geocode
        // answers only the city-centre result.
        lookUp(midlet, ui.lookUpWorkAddressCommand, "Nowhere Lane");
        List found = (List) Phone.screenWith(midlet, ui.addressesFoundWORKChooseListCommand);
        assertTrue(Phone.lastAlert.startsWith("Street not found!"));
        // The fallback is offered as the first choice, after the not-found alert, and choosing it
        // still stores a work address.
        assertTrue(found.getString(0).startsWith("Leeds city centre"));
        Phone.press(midlet, ui.addressesFoundWORKChooseListCommand);
        Phone.screenWith(midlet, ui.submitFromAddressFormThreeCommand);
        assertEquals("Work address stored on phone!", Phone.lastAlert);
        assertEquals("At work...", ui.statusField.getString());
        Phone.press(midlet, ui.submitFromAddressFormThreeCommand);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);
        // The work latitude kept on the phone is the city-centre value, since no street result
        // existed.
        assertEquals("53.7997", new RMSManager().getWorkLat());
    }

    @Test
    public void otherLocationsThenMyLocationsWithMapsAndPhotos() throws Exception {
        AmigoMaps midlet = Phone.newUser("Ola", "ola@mail.example", "07700900043");
        UIMenus ui = midlet.amController.uiMenus;
        // Friends only with no photo, submitted, so the status is "Out in Briggate".
        other(midlet, "Briggate", 0);
        // After an Other submit the app lands on the my-locations list (the screen with Update),
        // not on the main menu as Home and Work do.
        Phone.screenWith(midlet, ui.myCurrentLocationUpdateCommand);
        assertEquals("location submitted!", Phone.lastAlert);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        other(midlet, "Vicar Lane", 1);
        List mine = (List) Phone.screenWith(midlet, ui.myCurrentLocationUpdateCommand);
        // Two locations give three rows. Rows 1 and 2 are Vicar Lane then Briggate, newest first,
        // and row 0 is not checked here. Vicar Lane was public, so its status is the bare street.
        assertEquals(3, mine.size());
        assertTrue(mine.getString(1), mine.getString(1).startsWith("Vicar Lane\n"));
        assertTrue(mine.getString(2), mine.getString(2).startsWith("Out in Briggate\n"));

        mine.setSelectedIndex(1, true);
        Phone.press(midlet, ui.myCurrentLocationGoCommand);
        Phone.press(midlet, ui.myCurrentMapZoomInCommand);
        Phone.screenWith(midlet, ui.myCurrentMapZoomOutCommand);
        // One Zoom In from the opening map leaves the controller's zoom at 3.
        assertEquals(3, midlet.amController.zoom);
        Phone.press(midlet, ui.backToMyCurrentLocationListCommand);
        mine = (List) Phone.screenWith(midlet, ui.myCurrentLocationUpdateCommand);
        mine.setSelectedIndex(2, true);
        Phone.press(midlet, ui.myCurrentLocationGoCommand);
        Form map = (Form) Phone.screenWith(midlet, ui.myCurrentMapZoomOutCommand);
        // Briggate's map form ends with the map image.
        assertTrue(map.get(map.size() - 1) instanceof javax.microedition.lcdui.ImageItem);
        Phone.press(midlet, ui.myCurrentMapZoomInCommand);
        map = (Form) Phone.screenWith(midlet, ui.myCurrentMapZoomOutCommand);
        // Item 2 of the form is still the location's status after the zoomed map is drawn.
        assertEquals("Out in Briggate", ((javax.microedition.lcdui.StringItem) map.get(2)).getText());
        Phone.press(midlet, ui.backToMyCurrentLocationListCommand);
        mine = (List) Phone.screenWith(midlet, ui.myCurrentLocationUpdateCommand);
        mine.setSelectedIndex(1, true);
        // Vicar Lane has no photo, yet the Photo command still opens a screen with Back to my
        // locations.
        Phone.press(midlet, ui.myLocationsPhotoCommand);
        Phone.screenWith(midlet, ui.backToMyLocationsListCommand);

        Phone.press(midlet, ui.homeCommand);
        List menu = (List) Phone.screenWith(midlet, ui.MenuOneGoCommand);
        // Main-menu row 2 opens the list of public locations, the screen that offers See public
        // map.
        menu.setSelectedIndex(2, true);
        Phone.press(midlet, ui.MenuOneGoCommand);
        List blogs = (List) Phone.screenWith(midlet, ui.seePublicMapCommand);
        // The service lists only current locations that are public, so this user's entry is Vicar
        // Lane and not the friends-only Briggate.
        assertTrue(blogs.getString(0), blogs.getString(0).endsWith("\nVicar Lane"));
    }

    @Test
    public void photosFromTheCameraAndTheFolderGoWithTheLocation() throws Exception {
        AmigoMaps midlet = Phone.newUser("Pia", "pia@mail.example", "07700900044");
        UIMenus ui = midlet.amController.uiMenus;
        UICamera camera = midlet.amController.uiCamera;
        // Camera photo (0): the helper has already pressed Submit on the status form, which with a
        // photo chosen leads to the camera screens instead of submitting.
        other(midlet, "Briggate", 0, 0);
        Phone.press(midlet, camera.cmdCamera);
        Phone.press(midlet, camera.cmdTakePic);
        // Save sends the picture to the service, as the failure case below shows, and returns to
        // the status form with the picture on it.
        Phone.press(midlet, camera.cmdSave);
        Form status = (Form) Phone.screenWith(midlet, ui.submitFromAddressFormThreeCommand);
        // The frame holds the time of the shot, so its size varies and only the form of the alert
        // is matched.
        assertTrue(Phone.lastAlert, Phone.lastAlert.matches("Image saved \\d+ kb"));
        assertTrue(status.get(status.size() - 1) instanceof javax.microedition.lcdui.ImageItem);
        Phone.press(midlet, ui.submitFromAddressFormThreeCommand);
        List mine = (List) Phone.screenWith(midlet, ui.myCurrentLocationUpdateCommand);
        // A location with a photo is listed with a "(pic)" prefix.
        assertTrue(mine.getString(1), mine.getString(1).startsWith("(pic) Briggate"));
        mine.setSelectedIndex(1, true);
        Phone.press(midlet, ui.myLocationsPhotoCommand);
        Form photo = (Form) Phone.screenWith(midlet, ui.backToMyLocationsListCommand);
        assertTrue(photo.get(0) instanceof javax.microedition.lcdui.ImageItem);
        // The photo screen must show an image loaded back from what Save stored.
        assertTrue(((javax.microedition.lcdui.ImageItem) photo.get(0)).getImage() != null);

        Phone.press(midlet, ui.homeCommand);
        List menu = (List) Phone.screenWith(midlet, ui.MenuOneGoCommand);
        // Row 4, My location, then Update, leads back to the home/work/other form for the next
        // other call.
        menu.setSelectedIndex(4, true);
        Phone.press(midlet, ui.MenuOneGoCommand);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        other(midlet, "Vicar Lane", 0, 1);
        // Folder photo (1): Go on the instruction screen opens the file selection page, whose
        // first file is park.png.
        Phone.press(midlet, camera.cmdFSIGo);
        OnBoard.FileSelPage files = (OnBoard.FileSelPage) Phone.screen(midlet, OnBoard.FileSelPage.class);
        assertEquals("park.png", files.getString(0));
        // Submitting the chosen file leads to the same Save as the camera path.
        Phone.press(midlet, files.CMD_SUBMIT);
        Phone.press(midlet, camera.cmdSave);
        Phone.press(midlet, ui.submitFromAddressFormThreeCommand);
        mine = (List) Phone.screenWith(midlet, ui.myCurrentLocationUpdateCommand);
        assertTrue(mine.getString(1), mine.getString(1).startsWith("(pic) Vicar Lane"));

        // Exit on the folder's instruction screen, and on the folder list, goes back to the main menu.
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        other(midlet, "Park Row", 0, 1);
        Phone.press(midlet, camera.cmdExit);
        Phone.menu(midlet, 4);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        other(midlet, "Park Row", 0, 1);
        Phone.press(midlet, camera.cmdFSIGo);
        Phone.press(midlet, ((OnBoard.FileSelPage) Phone.screen(midlet, OnBoard.FileSelPage.class)).CMD_EXIT);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);

        // A photo that the service could not store is not taken as saved.
        Phone.menu(midlet, 4);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        other(midlet, "Park Row", 0, 0);
        Phone.press(midlet, camera.cmdCamera);
        Phone.press(midlet, camera.cmdTakePic);
        // The service is stopped only after the picture is taken, so the save's upload is the step
        // that fails.
        Phone.service.stop();
        try {
            Phone.press(midlet, camera.cmdSave);
            Phone.screenWith(midlet, ui.MenuOneGoCommand);
            // The failed save ends on the main menu with the connection error instead of an "Image
            // saved" alert.
            assertEquals("Error - Please check your web connection...", Phone.lastAlert);
        } finally {
            // Restarted in finally because every test shares this service; a failed assertion
            // would otherwise leave it down for the tests that follow.
            Phone.service.start();
        }
    }

    @Test
    public void smsAlertTextsTheTickedContacts() throws Exception {
        AmigoMaps midlet = Phone.newUser("Sam", "sam@mail.example", "07700900045");
        UIContacts contacts = midlet.amController.uiContacts;
        // No photo (2), so the status form stays open to tick the SMS alert.
        other(midlet, "Briggate", 0, 2);
        midlet.amController.uiMenus.sendAlert.setSelectedIndex(0, true);
        Phone.press(midlet, midlet.amController.uiMenus.submitFromAddressFormThreeCommand);
        Phone.screenWith(midlet, contacts.sendCommand);
        assertEquals(4, contacts.cg.size());
        contacts.cg.setSelectedIndex(1, true);
        // Searching "c" cuts the list to two contacts, row 0 being Carla Diaz, and row 1 keeps the
        // tick set before the search.
        contacts.searchField.setString("c");
        Phone.press(midlet, contacts.searchCommand);
        Phone.screenWith(midlet, contacts.sendCommand);
        assertEquals(2, contacts.cg.size());
        assertEquals("Carla Diaz -07700900003", contacts.cg.getString(0));
        assertTrue(contacts.cg.isSelected(1));
        contacts.cg.setSelectedIndex(0, true);
        // Both ticked contacts receive the same text, checked by number below.
        Phone.press(midlet, contacts.sendCommand);
        Phone.screenWith(midlet, midlet.amController.uiMenus.MenuOneGoCommand);
        assertEquals("SMS sent!", Phone.lastAlert);
        // The text is built from the sender's first name, the status and the street.
        String text = "AmigoMaps update from Sam: Out in Briggate - Briggate";
        assertEquals(text, Phone.printed("SMS to sms://07700900003:"));
        assertEquals(text, Phone.printed("SMS to sms://07700900002:"));

        // A second contact list, left with Cancel.
        contactsForAlert(midlet, "Vicar Lane");
        // A new contact list starts again from all four contacts, so the earlier search does not
        // carry over.
        assertEquals(4, contacts.cg.size());
        Phone.press(midlet, contacts.cancelCommand);
        Phone.screenWith(midlet, midlet.amController.uiMenus.MenuOneGoCommand);

        // A name with a hyphen, and a contact without a number, which is left out.
        java.nio.file.Path book = java.nio.file.Files.createTempFile("contacts", ".txt");
        java.nio.file.Files.write(book, "Mary-Jane Fox;07700900005\nNed Fox;\n".getBytes("UTF-8"));
        System.setProperty("pim.contacts.file", book.toString());
        try {
            contactsForAlert(midlet, "Park Row");
            assertEquals(1, contacts.cg.size());
            contacts.cg.setSelectedIndex(0, true);
            Phone.press(midlet, contacts.sendCommand);
            Phone.screenWith(midlet, midlet.amController.uiMenus.MenuOneGoCommand);
            assertEquals("AmigoMaps update from Sam: Out in Park Row - Park Row", Phone.printed("SMS to sms://07700900005:"));
        } finally {
            // Restored in finally so later tests read sample/contacts.txt again, whether or not
            // the checks passed.
            System.setProperty("pim.contacts.file", "sample/contacts.txt");
        }
    }

    /** From any screen with Home, a new location at a street with the SMS alert ticked, up to the contact list. */
    static void contactsForAlert(AmigoMaps midlet, String street) throws Exception {
        // Row 4 of the main menu is My location; Update there opens the home/work/other form.
        Phone.menu(midlet, 4);
        Phone.press(midlet, midlet.amController.uiMenus.myCurrentLocationUpdateCommand);
        other(midlet, street, 0, 2);
        midlet.amController.uiMenus.sendAlert.setSelectedIndex(0, true);
        Phone.press(midlet, midlet.amController.uiMenus.submitFromAddressFormThreeCommand);
        Phone.screenWith(midlet, midlet.amController.uiContacts.sendCommand);
    }

    /** From the set-location list, "Other" at a street in Leeds, Friends only (0) or Public (1). */
    static void other(AmigoMaps midlet, String street, int privacy) throws Exception {
        // With photo 2 (none) the helper stops on the status form, so this Submit sends the
        // location.
        other(midlet, street, privacy, 2);
        Phone.press(midlet, midlet.amController.uiMenus.submitFromAddressFormThreeCommand);
    }

    /** The same up to the status form, with a photo from the camera (0), the folder (1) or none (2). */
    static void other(AmigoMaps midlet, String street, int privacy, int photo) throws Exception {
        UIMenus ui = midlet.amController.uiMenus;
        // The caller must be on, or moving to, the home/work/other form.
        Phone.screenWith(midlet, ui.addressFormOneNextCommand);
        ui.homeWorkOtherlist.setSelectedIndex(2, true);
        Phone.press(midlet, ui.addressFormOneNextCommand);
        lookUp(midlet, ui.lookUpOtherAddressCommand, street);
        Phone.press(midlet, ui.addressesFoundOTHERCurrrentLocationChooseListCommand);
        Phone.screenWith(midlet, ui.submitFromAddressFormThreeCommand);
        // A friends-only location gets the status "Out in <street>" and a public one gets the bare
        // street; the list and SMS checks rely on this.
        ui.statusField.setString(privacy == 0 ? "Out in " + street : street);
        ui.cgPublic.setSelectedIndex(privacy, true);
        ui.cgPhoto.setSelectedIndex(photo, true);
        // With a photo chosen, Submit moves on to the camera or folder screens; with none, the
        // form is left for the caller to finish.
        if (photo != 2) {
            Phone.press(midlet, ui.submitFromAddressFormThreeCommand);
        }
    }

    /**
     * Waits for the form that offers the given lookup, fills in the street with the city Leeds and
     * country UK, then presses that same command.
     */
    static void lookUp(AmigoMaps midlet, javax.microedition.lcdui.Command command, String street) throws Exception {
        UIMenus ui = midlet.amController.uiMenus;
        Phone.screenWith(midlet, command);
        ui.streetField.setString(street);
        ui.cityField.setString("Leeds");
        ui.countryField.setString("UK");
        Phone.press(midlet, command);
    }
}
