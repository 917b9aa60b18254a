/*
 * Checks the public current-location list with two users. Ivy posts a location with a camera
 * photo. Jon, on an emptied phone, opens her map and adds a note, then finds the note count, the
 * photo and the note text on both the photo screen and the map screen. Distances and the note's
 * timestamp vary from run to run, so those rows are matched by regular expression.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Public current locations with their maps, photos and notes. */
public class LocoBlogsTest {

    @Test
    public void publicLocationsMapsPhotosAndNotes() throws Exception {
        AmigoMaps midlet = Phone.newUser("Ivy", "ivy@mail.example", "07700900091");
        SetLocationTest.other(midlet, "Briggate", 1, 0);
        // press first waits for a screen that carries each command, so the camera steps run from
        // whatever screen SetLocationTest.other leaves showing.
        Phone.press(midlet, midlet.amController.uiCamera.cmdCamera);
        Phone.press(midlet, midlet.amController.uiCamera.cmdTakePic);
        Phone.press(midlet, midlet.amController.uiCamera.cmdSave);
        Phone.press(midlet, midlet.amController.uiMenus.submitFromAddressFormThreeCommand);
        // newUser empties the phone's record stores before signing up, so Briggate can reach Jon's
        // list only from the service.
        midlet = Phone.newUser("Jon", "jon@mail.example", "07700900092");
        SetLocationTest.other(midlet, "Park Row", 1);
        UIMenus ui = midlet.amController.uiMenus;

        Phone.menu(midlet, 2);
        List blogs = (List) Phone.screenWith(midlet, ui.seePublicMapCommand);
        // Row 0 is Ivy's Briggate with a one-digit distance, row 1 is Jon's own location at 0.0
        // km, and row 3 is a Corner Cafe entry whose distance may run to several digits.
        assertTrue(blogs.getString(0), blogs.getString(0).matches("\\d\\.\\d km \\(0 notes\\)\nBriggate"));
        assertEquals("0.0 km (0 notes)\nPark Row", blogs.getString(1));
        assertTrue(blogs.getString(3), blogs.getString(3).matches("\\d+\\.\\d km Corner Cafe\n.*"));
        // Row 2 is not checked by its text; opening it leads to a screen that is left through
        // cmdBackPublic.
        blogs.setSelectedIndex(2, true);
        Phone.press(midlet, ui.seePublicMapCommand);
        Phone.press(midlet, midlet.amController.uiSponsoredLinks.cmdBackPublic);
        blogs = (List) Phone.screenWith(midlet, ui.seePublicMapCommand);
        blogs.setSelectedIndex(0, true);
        Phone.press(midlet, ui.seePublicMapCommand);
        Phone.press(midlet, ui.publicMapZoomInCommand);
        Phone.press(midlet, ui.cmdAddComment);
        Phone.screenWith(midlet, midlet.amController.uiMessages.cmdSendComment);
        midlet.amController.uiMessages.writeMessageBox.setString("Busy street today");
        Phone.press(midlet, midlet.amController.uiMessages.cmdSendComment);

        blogs = (List) Phone.screenWith(midlet, ui.seePublicMapCommand);
        // The note added on Briggate's map raises its count from 0 to 1.
        assertTrue(blogs.getString(0), blogs.getString(0).matches("\\d\\.\\d km \\(1 notes\\)\nBriggate"));
        blogs.setSelectedIndex(0, true);
        Phone.press(midlet, ui.seePublicPhotoImageCommand);
        Form photo = (Form) Phone.screenWith(midlet, ui.cmdAddComment);
        assertTrue(((ImageItem) photo.get(0)).getImage() != null);
        String notes = ((StringItem) photo.get(photo.size() - 1)).getText();
        // The note text is two blank lines, then a day-month-year timestamp with a three-letter
        // month, then the writer's full name and the note. signUp always sets the last name
        // Tester.
        assertTrue(notes, notes.matches("\n\n\\d\\d-\\w\\w\\w-\\d{4} \\d\\d:\\d\\d:\\d\\d\nJon Tester\nBusy street today"));
        Phone.press(midlet, ui.backToPublicLocationListCommand);
        Phone.press(midlet, ui.seePublicMapCommand);
        Form map = (Form) Phone.screenWith(midlet, ui.publicMapZoomOutCommand);
        // The map form ends with the same notes text as the photo form.
        assertEquals(notes, ((StringItem) map.get(map.size() - 1)).getText());
    }
}
