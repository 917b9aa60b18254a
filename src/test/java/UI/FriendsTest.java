/*
 * Drives the friend features across fresh users created through Phone. The first test invites a
 * contact by SMS, accepts the request that follows, and ends the friendship after first answering
 * No. The second sets a motto and locations, then checks the nearby, age, name and interest
 * searches, a message and a friend request. The third checks current and past friend locations
 * with map, photo and sponsored rows, then hides a friend through privacy settings. The search
 * helper opens one search form.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Friend settings: requests, privacy, invitations and the friend list. */
public class FriendsTest {

    @Test
    public void inviteAcceptHideAndEndAFriendship() throws Exception {
        Phone.newUser("Bea", "bea@mail.example", "07700900002");
        AmigoMaps midlet = Phone.newUser("Art", "art@mail.example", "07700900051");
        UIMenus ui = midlet.amController.uiMenus;
        UIContacts contacts = midlet.amController.uiContacts;
        // Main-menu row 6 is the friends menu, and its row 2 leads to the contact invitation
        // screen.
        Phone.menu(midlet, 6);
        Phone.friendsRow(midlet, 2);
        Phone.screenWith(midlet, contacts.sendCommand);
        contacts.cg.setSelectedIndex(1, true);
        Phone.press(midlet, contacts.sendCommand);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);
        // The printed SMS goes to the invitee's number and starts with the invitation text naming
        // the inviter.
        assertTrue(Phone.printed("SMS to sms://07700900002:").startsWith("Hi it's Art. Come and join me on AmigoMaps"));
        Phone.menu(midlet, 6);
        // Friends row 3 only shows a coming-soon alert and returns to the main menu.
        Phone.friendsRow(midlet, 3);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals("This feature will be available soon...", Phone.lastAlert);

        midlet = Phone.switchTo("bea@mail.example");
        ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 6);
        List friends = (List) Phone.screenWith(midlet, ui.friendsMenuOneGoCommand);
        // The invitee sees one new request on friends row 1, with the inviter's full name first in
        // the request list.
        assertEquals("Friend requests \n(1 new)", friends.getString(1));
        Phone.friendsRow(midlet, 1);
        List requests = (List) Phone.screenWith(midlet, ui.viewProfileFriendRequestCommand);
        assertTrue(requests.getString(0), requests.getString(0).startsWith("Art Tester"));
        // Viewing the profile and accepting leaves the request list empty.
        Phone.press(midlet, ui.viewProfileFriendRequestCommand);
        Phone.press(midlet, ui.acceptFriendCommand);
        requests = (List) Phone.screen(midlet, List.class);
        assertEquals("No records", requests.getString(0));

        Phone.menu(midlet, 6);
        friends = (List) Phone.screenWith(midlet, ui.friendsMenuOneGoCommand);
        // Row 0 now counts one friend. Row 4 is the friend list, where answering No keeps the
        // friend and Yes removes them.
        assertEquals("Privacy settings \n(1 friends)", friends.getString(0));
        Phone.friendsRow(midlet, 4);
        Phone.press(midlet, ui.deleteFriendship);
        Phone.press(midlet, ui.deleteFriendshipNoCommand);
        List list = (List) Phone.screenWith(midlet, ui.deleteFriendship);
        assertTrue(list.getString(0), list.getString(0).startsWith("Art Tester"));
        Phone.press(midlet, ui.deleteFriendship);
        Phone.press(midlet, ui.deleteFriendshipYesCommand);
        list = (List) Phone.screen(midlet, List.class);
        assertEquals("No records", list.getString(0));
    }

    @Test
    public void findPeopleNearbyByAgeNameAndInterests() throws Exception {
        AmigoMaps midlet = Phone.newUser("Cat", "cat@mail.example", "07700900061");
        UIMenus ui = midlet.amController.uiMenus;
        // Searching before any location is set gives the set-your-location alert and returns to
        // the main menu.
        Phone.menu(midlet, 1);
        Phone.press(midlet, ui.searchTypeListCommand);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals("Please set your current location before using this feature", Phone.lastAlert);
        // Main-menu row 8 edits the profile, and the motto saved here shows under the user's name
        // in search rows.
        Phone.menu(midlet, 8);
        Phone.screenWith(midlet, ui.updateUserProfileCommand);
        ui.mottoText.setString("Keen runner");
        Phone.press(midlet, ui.updateUserProfileCommand);
        // Row 4 updates the current location through the SetLocationTest helper, so the two users
        // end up on different streets.
        Phone.menu(midlet, 4);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        SetLocationTest.other(midlet, "Park Row", 0);
        Phone.newUser("Dan", "dan@mail.example", "07700900062");
        midlet = Phone.switchTo("dan@mail.example");
        ui = midlet.amController.uiMenus;
        SetLocationTest.other(midlet, "Briggate", 0);

        // The default nearby search lists the searcher first, at 0.0 km with an empty motto, then
        // the other user with a one-digit distance and the motto on the second line.
        Phone.menu(midlet, 1);
        Phone.press(midlet, ui.searchTypeListCommand);
        List people = (List) Phone.screenWith(midlet, ui.nearbyPeopleViewProfile);
        assertEquals("0.0 km Dan Tester\n", people.getString(0));
        assertTrue(people.getString(1), people.getString(1).matches("\\d\\.\\d km Cat Tester\nKeen runner"));
        people.setSelectedIndex(1, true);
        Phone.press(midlet, ui.nearbyPeopleViewProfile);
        // A message sent from the profile returns to the profile, where the sent alert is read; a
        // friend request then goes out from the same profile.
        Phone.press(midlet, ui.sendMessageToNearby);
        Phone.screenWith(midlet, midlet.amController.uiMessages.cmdSendAMM);
        midlet.amController.uiMessages.writeMessageBox.setString("Hello Cat");
        Phone.press(midlet, midlet.amController.uiMessages.cmdSendAMM);
        Phone.press(midlet, ui.nearbyPeopleViewProfile);
        assertEquals("Message sent!", Phone.lastAlert);
        Phone.press(midlet, ui.backToNearbyList);
        Phone.press(midlet, ui.nearbyPeopleViewProfile);
        Phone.press(midlet, ui.sendFriendRequestToNearby);

        Phone.menu(midlet, 1);
        search(midlet, 1);
        // An age range of 40 to 50 must match both users.
        ui.age1Text.setString("40");
        ui.age2Text.setString("50");
        Phone.press(midlet, ui.lookUpFriendAgeGenderCommand);
        assertEquals(2, ((List) Phone.screenWith(midlet, ui.ageGenderViewProfile)).size());
        Phone.menu(midlet, 1);
        search(midlet, 2);
        // The lower-case surname finds both users, so the name search ignores case.
        ui.lnLookUpText.setString("tester");
        Phone.press(midlet, ui.lookUpFriendCommand);
        assertEquals(2, ((List) Phone.screenWith(midlet, ui.surnameViewProfile)).size());
        Phone.menu(midlet, 1);
        search(midlet, 3);
        // The interest search reads its text from age1Text. A capitalised word still matches the
        // lower-case motto, and only the user with a motto is found.
        ui.age1Text.setString("Runner");
        Phone.press(midlet, ui.lookUpInterestsCommand);
        people = (List) Phone.screenWith(midlet, ui.interestsViewProfile);
        assertEquals("Cat Tester\nKeen runner", people.getString(0));
        assertEquals(1, people.size());

        // The friend request sent from the nearby profile shows as one new request.
        midlet = Phone.switchTo("cat@mail.example");
        Phone.menu(midlet, 6);
        List friends = (List) Phone.screenWith(midlet, midlet.amController.uiMenus.friendsMenuOneGoCommand);
        assertEquals("Friend requests \n(1 new)", friends.getString(1));
    }

    @Test
    public void friendsLocationsCurrentAndPast() throws Exception {
        // Each user sets a first location, and the past-locations list later shows the first
        // user's one.
        AmigoMaps midlet = Phone.newUser("Fay", "fay@mail.example", "07700900003");
        SetLocationTest.other(midlet, "Park Row", 0);
        midlet = Phone.newUser("Eli", "eli@mail.example", "07700900071");
        SetLocationTest.other(midlet, "Briggate", 0);
        // befriend returns the first user's midlet here, as the second user's lists below show.
        // That user then updates their location with a photo taken and saved through the camera
        // screens before submitting.
        midlet = Phone.befriend(midlet, 2, "fay@mail.example");
        UIMenus ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 4);
        Phone.press(midlet, ui.myCurrentLocationUpdateCommand);
        SetLocationTest.other(midlet, "Vicar Lane", 0, 0);
        Phone.press(midlet, midlet.amController.uiCamera.cmdCamera);
        Phone.press(midlet, midlet.amController.uiCamera.cmdTakePic);
        Phone.press(midlet, midlet.amController.uiCamera.cmdSave);
        Phone.press(midlet, ui.submitFromAddressFormThreeCommand);

        midlet = Phone.switchTo("eli@mail.example");
        ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 3);
        Phone.press(midlet, ui.friendsLocationsMenuOneGoCommand);
        List current = (List) Phone.screenWith(midlet, ui.seeFriendsCurrentMapCommand);
        // A friend row holds an hh:mm time, the distance in km and the name, then "(pic)" for an
        // attached photo and the status text.
        assertTrue(current.getString(0), current.getString(0).matches("\\d\\d:\\d\\d \\d+\\.\\d km Fay\n\\(pic\\) Out in Vicar Lane"));
        // A sponsored header row follows the friends, then sponsored places with their distance.
        assertEquals("Sponsored links below\n(Click for explanation)", current.getString(1));
        assertTrue(current.getString(2), current.getString(2).matches("\\d+\\.\\d km Corner Cafe\n.*"));
        Phone.press(midlet, ui.seeFriendsCurrentMapCommand);
        Phone.press(midlet, ui.friendCurrentMapZoomOutCommand);
        Phone.press(midlet, ui.backToCurrentFriendLocationListCommand);
        // The photo form's first item must hold a loaded image.
        Phone.press(midlet, ui.seeFriendsCurrentImageCommand);
        Form photo = (Form) Phone.screenWith(midlet, ui.backToCurrentFriendLocationListCommand);
        assertTrue(((javax.microedition.lcdui.ImageItem) photo.get(0)).getImage() != null);
        Phone.press(midlet, ui.backToCurrentFriendLocationListCommand);
        current = (List) Phone.screenWith(midlet, ui.seeFriendsCurrentMapCommand);
        // Choosing the sponsored header opens its explanation screen, whose back command returns
        // to the friends list.
        current.setSelectedIndex(1, true);
        Phone.press(midlet, ui.seeFriendsCurrentMapCommand);
        Phone.press(midlet, midlet.amController.uiSponsoredLinks.cmdBackFriends);
        Phone.screenWith(midlet, ui.seeFriendsCurrentMapCommand);

        Phone.menu(midlet, 3);
        List menu = (List) Phone.screenWith(midlet, ui.friendsLocationsMenuOneGoCommand);
        // Friends-locations row 1 shows the past locations of a chosen visible friend, and its
        // first row contains the street set at the start.
        menu.setSelectedIndex(1, true);
        Phone.press(midlet, ui.friendsLocationsMenuOneGoCommand);
        Phone.press(midlet, ui.visibleFriendsForPastLocationsGoCommand);
        List past = (List) Phone.screenWith(midlet, ui.oneFriendsPastLocationMapCommand);
        assertTrue(past.getString(0), past.getString(0).contains("Park Row"));
        Phone.press(midlet, ui.oneFriendsPastLocationMapCommand);
        Phone.press(midlet, ui.friendPastMapZoomInCommand);
        Phone.press(midlet, ui.backToOneFriendsPastLocationsListCommand);
        Phone.press(midlet, ui.oneFriendsPastLocationPhotoCommand);
        Phone.press(midlet, ui.backToOneFriendsPastLocationsListCommand);
        Phone.screenWith(midlet, ui.oneFriendsPastLocationMapCommand);

        midlet = Phone.switchTo("fay@mail.example");
        ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 6);
        Phone.friendsRow(midlet, 0);
        Phone.screenWith(midlet, ui.updatePrivacySettings);
        // Friends start ticked, so they are visible; unticking and updating saves the change,
        // which stays after the screen reloads.
        assertTrue(ui.cgCurrentFriends.isSelected(0));
        ui.cgCurrentFriends.setSelectedIndex(0, false);
        Phone.press(midlet, ui.updatePrivacySettings);
        Phone.screenWith(midlet, ui.updatePrivacySettings);
        assertEquals("Privacy settings updated!", Phone.lastAlert);
        assertFalse(ui.cgCurrentFriends.isSelected(0));
        midlet = Phone.switchTo("eli@mail.example");
        ui = midlet.amController.uiMenus;
        Phone.menu(midlet, 3);
        Phone.press(midlet, ui.friendsLocationsMenuOneGoCommand);
        current = (List) Phone.screenWith(midlet, ui.seeFriendsCurrentMapCommand);
        // Now hidden, the first user is missing, and the current list shows only "No friends
        // found".
        assertEquals("No friends found", current.getString(0));
    }

    /** From the search-type list, a row: 1 age and gender, 2 name, 3 interests, up to its form. */
    static void search(AmigoMaps midlet, int row) throws Exception {
        // Waits for the search-type list, confirms the row, then waits for any Form as the search
        // form.
        List types = (List) Phone.screenWith(midlet, midlet.amController.uiMenus.searchTypeListCommand);
        types.setSelectedIndex(row, true);
        Phone.press(midlet, midlet.amController.uiMenus.searchTypeListCommand);
        Phone.screen(midlet, Form.class);
    }
}
