/*
 * Runs one calendar scenario across two befriended users. The second user adds three events, and
 * the privacy choice decides the route: choices 2 and 1 pass through a friend checklist, while
 * choice 0 does not. That user then opens, keeps and deletes events. The first user finds one
 * invitation, whose acceptance puts the event into their own list, and one notification. Back on
 * the organiser's side, the accepted invitee heads the attendee list. calendarRow and addEvent
 * drive the menus for each step.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Events: adding them privately, with invitations or notifications, and answering those. */
public class CalendarTest {

    @Test
    public void eventsInvitationsAndNotifications() throws Exception {
        // The second user befriends the first, which puts the first user into the friend checklist
        // that index 0 ticks below.
        Phone.newUser("Kim", "kim@mail.example", "07700900001");
        Phone.befriend(Phone.newUser("Lou", "lou@mail.example", "07700900101"), 0, "kim@mail.example");
        AmigoMaps midlet = Phone.switchTo("lou@mail.example");
        UIMenus ui = midlet.amController.uiMenus;
        // Main-menu row 5 is the calendar menu, and a new account counts zero events, invitations
        // and notifications.
        Phone.menu(midlet, 5);
        List calendar = (List) Phone.screenWith(midlet, ui.alertsMenuOneGoCommand);
        assertEquals("My events (0)", calendar.getString(0));
        assertEquals("Event invitations (0)", calendar.getString(1));
        assertEquals("Event notifications (0)", calendar.getString(2));

        // Privacy choice 2 leads to the friend checklist; ticking the only friend and submitting
        // returns to the main menu with a confirmation alert.
        addEvent(midlet, "Picnic", 5, 2);
        Phone.screenWith(midlet, ui.selectFriendsForEvent);
        ui.cgCurrentFriends.setSelectedIndex(0, true);
        Phone.press(midlet, ui.selectFriendsForEvent);
        Phone.screenWith(midlet, ui.MenuOneGoCommand);
        assertEquals("Event submitted!", Phone.lastAlert);
        // The text printed after the calendar-event prefix must start with the event time in
        // Date.toString form, which the exact hour and minute set in addEvent make predictable.
        assertTrue(Phone.printed("Calendar event: Picnic (see AmigoMaps for more details) at").startsWith("Sat Jun 05 14:30:00"));
        // Choice 1 also passes through the checklist, while choice 0 in the next call leads
        // straight back to the event list.
        addEvent(midlet, "Concert", 6, 1);
        Phone.screenWith(midlet, ui.selectFriendsForEvent);
        ui.cgCurrentFriends.setSelectedIndex(0, true);
        Phone.press(midlet, ui.selectFriendsForEvent);
        addEvent(midlet, "Quiet dinner", 7, 0);
        List events = (List) Phone.screenWith(midlet, ui.myFutureLocationListDeleteCommand);
        // Row 0 is not an event; events follow it in date order, so the day-5 event is row 1 and
        // the day-7 event is row 3. Each row shows the formatted date and time, a newline, then
        // the status.
        assertEquals("05-Jun-2027 14:30:00 \nPicnic", events.getString(1));
        assertEquals("07-Jun-2027 14:30:00 \nQuiet dinner", events.getString(3));

        // Opens the first event's map, zooms in and goes back, which must land on the event list
        // again.
        events.setSelectedIndex(1, true);
        Phone.press(midlet, ui.myFutureLocationListGoCommand);
        Phone.press(midlet, ui.myFutureMapZoomInCommand);
        Phone.press(midlet, ui.backToMyFutureLocationsListCommand);
        events = (List) Phone.screenWith(midlet, ui.myFutureLocationListDeleteCommand);
        // Answering No keeps the row-2 event; answering Yes for row 3 removes it, leaving the
        // leading row and two events.
        events.setSelectedIndex(2, true);
        Phone.press(midlet, ui.myFutureLocationListDeleteCommand);
        Phone.press(midlet, ui.deleteFutureLocationNoCommand);
        events = (List) Phone.screenWith(midlet, ui.myFutureLocationListDeleteCommand);
        events.setSelectedIndex(3, true);
        Phone.press(midlet, ui.myFutureLocationListDeleteCommand);
        Phone.press(midlet, ui.deleteFutureLocationYesCommand);
        events = (List) Phone.screenWith(midlet, ui.myFutureLocationListDeleteCommand);
        assertEquals(3, events.size());

        // The first user accepts the single invitation, after which the list shows only the "No
        // records" placeholder.
        midlet = Phone.switchTo("kim@mail.example");
        ui = midlet.amController.uiMenus;
        calendarRow(midlet, 1);
        List invitations = (List) Phone.screenWith(midlet, ui.acceptInvitationCommand);
        assertEquals(1, invitations.size());
        Phone.press(midlet, ui.acceptInvitationCommand);
        assertEquals("No records", ((List) Phone.screen(midlet, List.class)).getString(0));
        // Acceptance added the invited event to the first user's own list, at the same row as in
        // the organiser's list.
        calendarRow(midlet, 0);
        events = (List) Phone.screenWith(midlet, ui.myFutureLocationListDeleteCommand);
        assertEquals("05-Jun-2027 14:30:00 \nPicnic", events.getString(1));
        // Deleting the one notification empties that list too.
        calendarRow(midlet, 2);
        List notifications = (List) Phone.screenWith(midlet, ui.deleteNotificationCommand);
        assertEquals(1, notifications.size());
        Phone.press(midlet, ui.deleteNotificationCommand);
        assertEquals("No records", ((List) Phone.screen(midlet, List.class)).getString(0));

        // Back as the organiser, the attendee list of the invited event now begins with the first
        // user's full name.
        midlet = Phone.switchTo("lou@mail.example");
        ui = midlet.amController.uiMenus;
        calendarRow(midlet, 0);
        events = (List) Phone.screenWith(midlet, ui.myFutureLocationSeeAttendeesCommand);
        events.setSelectedIndex(1, true);
        Phone.press(midlet, ui.myFutureLocationSeeAttendeesCommand);
        List attendees = (List) Phone.screen(midlet, List.class);
        assertTrue(attendees.getString(0), attendees.getString(0).startsWith("Kim Tester"));
    }

    /**
     * Opens main-menu row 5, the calendar menu, then picks and confirms one of its rows: 0 for
     * events, 1 for invitations, 2 for notifications.
     */
    private static void calendarRow(AmigoMaps midlet, int row) throws Exception {
        Phone.menu(midlet, 5);
        List calendar = (List) Phone.screenWith(midlet, midlet.amController.uiMenus.alertsMenuOneGoCommand);
        calendar.setSelectedIndex(row, true);
        Phone.press(midlet, midlet.amController.uiMenus.alertsMenuOneGoCommand);
    }

    /** From the main menu, a new event at Briggate on June the day, 2027, with a privacy choice. */
    private static void addEvent(AmigoMaps midlet, String status, int day, int privacy) throws Exception {
        // Row 0 of the calendar menu opens the event list, whose Go command starts the address
        // form for a new event.
        UIMenus ui = midlet.amController.uiMenus;
        calendarRow(midlet, 0);
        Phone.press(midlet, ui.myFutureLocationListGoCommand);
        Phone.screenWith(midlet, ui.lookUpFutureAddressCommand);
        ui.streetField.setString("Briggate");
        ui.cityField.setString("Leeds");
        Phone.press(midlet, ui.lookUpFutureAddressCommand);
        // The first address found is chosen, which leads to the details form that carries the
        // submit command.
        Phone.press(midlet, ui.addressesFoundOTHERFutureLocationChooseListCommand);
        Phone.screenWith(midlet, ui.submitFromaddressFormThreeFutureCommand);
        ui.statusField.setString(status);
        Calendar when = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, which set(year, month, day, hour, minute)
        // leaves untouched; without it they would come from the current time, and the printed and
        // listed times would no longer read exactly 14:30:00.
        when.clear();
        when.set(2027, Calendar.JUNE, day, 14, 30);
        ui.dateField.setDate(when.getTime());
        // Index 0 of addToCalendar is ticked, and attendableBox takes the privacy index passed in.
        ui.addToCalendar.setSelectedIndex(0, true);
        ui.attendableBox.setSelectedIndex(privacy, true);
        Phone.press(midlet, ui.submitFromaddressFormThreeFutureCommand);
    }
}
