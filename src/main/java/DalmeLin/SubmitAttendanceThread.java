/*
 * When run, sends one event update to the server using the current user's ID and the event's ID
 * and address. Spaces in the status and address become underscores. The flags are fixed to mark an
 * event ("1") that was not added by a friend ("0"). No screen is changed by this thread.
 */
package DalmeLin;

import QuariTo.LocationListed;

/*
 * Updates an existing future event on the server
 */
final class SubmitAttendanceThread extends Thread {

    private final String lat;
    private final String myLong;
    private final String status;
    private final String myDate2;
    private final LocationListed event;
    private final AMController controller;
    
    SubmitAttendanceThread(AMController controller, String lat, String myLong, String status, String myDate2, LocationListed event) {
        this.controller = controller;
        this.lat = lat;
        this.myLong = myLong;
        this.status = status;
        this.myDate2 = myDate2;
        this.event = event;
    }

    public void run() {

        /* update info on server... */
        controller.webCommunicator.updateFutureLocationInDB(lat, myLong, status
                .replace(' ', '_'), controller.currentUser.UserID, myDate2, event.address
                .replace(' ', '_'), "1" //isEVent
                , "0" //isByFriend
                , event.eventID); //event id
    }
}
