/*
 * Submits a new event for the current user to the server, then optionally writes it to the phone
 * calendar and moves to the next screen. The street comes from the controller's chosen address
 * with spaces turned into '+'. If the attendable box is unchecked, invitation or notification text
 * is prepared for privacy settings 3 and 2, events are reloaded and the main menu shows a
 * confirmation. If the box is checked, events are reloaded and the user's events list is shown.
 */
package DalmeLin;

import java.util.Date;

import javax.microedition.lcdui.List;

final class SubmitFutureLocationThread extends Thread {

    private final String idList;
    private final String lat;
    private final String myLong;
    private final String status;
    private final String myDate2;
    private final Date dateForCal;
    private final String myDate;
    private final AMController controller;
    
    SubmitFutureLocationThread(AMController controller, String idList, String lat, String myLong, String status, String myDate2, Date dateForCal, String myDate) {
        this.controller = controller;
        this.idList = idList;
        this.lat = lat;
        this.myLong = myLong;
        this.status = status;
        this.myDate2 = myDate2;
        this.dateForCal = dateForCal;
        this.myDate = myDate;
    }

    //future event...

    public void run() {
        controller.webCommunicator.submitEventToDB(
                controller.eventPrivacySetting,
                idList,
                lat,
                myLong,
                status,
                myDate2,
                controller.addressChosen.streetName.replace(' ',
                        '+'), //street
                controller.currentUser.UserID);

        //if the box is selected
        if (controller.uiMenus.addToCalendar.isSelected(0)) {
            // Only the first choice of addToCalendar is checked; the calendar entry is the status
            // plus a fixed suffix, dated at dateForCal.
            controller.calendarManager.writeToCalendar("" + status
                    + " (see AmigoMaps for more details)", dateForCal);
        }

        if (!controller.uiMenus.attendableBox.isSelected(0))
        {
            // Any '+' in status is turned back into a space for the message text, so "Team+lunch"
            // reads "Team lunch". Settings other than 3 and 2 leave smsMessage unchanged.
            if (controller.eventPrivacySetting == 3) {
                controller.smsMessage = "AmigoMaps event invitation from "
                        + controller.currentUser.firstName + ": "
                        + status.replace('+', ' ') + " - " + myDate;
            } else if (controller.eventPrivacySetting == 2) {
                controller.smsMessage = "AmigoMaps notification from "
                        + controller.currentUser.firstName + ": "
                        + status.replace('+', ' ') + " - " + myDate;
            }
            
            controller.updateMyFutureLocations(true); //forcing
            controller.setMainMenu("Event submitted!", true);
        } else {
            //display events...
            controller.updateMyFutureLocations(true); //forcing...
            // The list is built from myFutureLocations after the forced reload above, so it
            // includes what that reload returned.
            List list = controller.uiMenus.getMyEventsList(controller.myFutureLocations,
                    controller.amigoMapsMidlet);
            controller.setScreenDisplay(list);
        }

    }
}
