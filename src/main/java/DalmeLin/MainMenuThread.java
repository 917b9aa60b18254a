/*
 * Rebuilds the main menu list from counts held on the controller and shows it, with or without an
 * alert. Each label gets a status suffix built from controller state: new messages, current friend
 * locations, whether a current location is set, events and alerts, friends and requests, and data
 * used. The built list is saved as the controller's currentList before it is displayed.
 */
package DalmeLin;

final class MainMenuThread extends Thread {

    private final boolean hasAlert;
    private final String alertMessage;
    private final AMController controller;
    
    MainMenuThread(AMController controller, boolean hasAlert, String alertMessage) {
        this.controller = controller;
        this.hasAlert = hasAlert;
        this.alertMessage = alertMessage;
    }

    public void run() {
        String newFriendRequests = "";
        String newMessages = "";
        String newEvents = "";
        String newFRsForMenu = "";

        //1. friend requests...
        newFRsForMenu = "0";

        if (newFRsForMenu.compareTo("0") == 0) {
            newFriendRequests = "";
        } else {
            newFriendRequests = "\n  (" + "newFRsForMenu" + " new!)";
        }

        String newLocationData = "";
        String newFriendshipData = "";

        //3.0 friends online
        if (controller.currentFriends != null 
                ) {
            // When currentFriends is null, this is skipped and the settings label shows no friend
            // count; 4 friends give "\n  (4 friends)".
            newFriendshipData += "\n  (" + controller.currentFriends.length+ " friends)";
        }

        //3.1 Friend Requests
        if (controller.myFriendRequestsCount > 0) {
            // This is appended after the friend count, so 4 friends and 2 requests give "\n  (4
            // friends) (2 new!)".
            newFriendshipData += " (" + controller.myFriendRequestsCount + " new!)";
        }

        //4. My Future Locations
        newLocationData = "\n  (" + controller.myEventsCount + " events)";

        //5. alerts for invites/notifications
        controller.myInvitationsCount = controller.myInvitations.length;
        controller.myNotificationsCount = controller.myNotifications.length;
        // The two counts were just refreshed from the invitation and notification array lengths,
        // so both arrays must be non-null. For example, 1 invitation plus 2 notifications appends
        // " (3 alerts!)".
        if (controller.myInvitationsCount > 0 || controller.myNotificationsCount > 0) {
            int total = controller.myInvitationsCount + controller.myNotificationsCount;
            newLocationData += " (" + total + " alerts!)";
        }

        String myLocationSet = ""; //initialised if no current loc...
        if (controller.myCurrentLocation == null) {
            myLocationSet = "  \n  (not set)";
        } else {
            myLocationSet = "\n  (set HH:MM)";
        }

        controller.currentList = controller.uiMenus.setMainMenuListOne(
                "Messages\n (" + controller.newMessageCount + " new)",
                "Search for friends to join", "LocoBlogs \n (Nearby activity)",
                "Friends locations \n  (" + controller.friendsCurrentLocationsCount
                        + " current)"
                ,
                "My location" + myLocationSet,
                "Calendar " + newLocationData,
                "Friend settings " + newFriendshipData, "Look up address\n (Without saving)",
                // MY PROFILE
                "My profile\n (My photo etc)",
                controller.dataTransferMonitor.getMBUsed() + "\n(More...)",
                controller.amigoMapsMidlet);

        // With hasAlert, the menu is displayed together with alertMessage; otherwise alertMessage
        // is not used.
        if (hasAlert) {
            controller.setScreenDisplay(controller.currentList, alertMessage);
        } else {
            controller.setScreenDisplay(controller.currentList);
        }

    }
}
