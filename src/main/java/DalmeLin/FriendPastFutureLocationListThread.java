/*
 * Refreshes the controller's visible friends, builds the friend list for past or future locations
 * from them, and shows it. The refresh has to run before the list is built, because the list reads
 * controller.visibleFriends.
 */
package DalmeLin;

import javax.microedition.lcdui.List;

final class FriendPastFutureLocationListThread extends Thread {

    private final boolean isPast;
    private final AMController controller;
    
    FriendPastFutureLocationListThread(AMController controller, boolean isPast) {
        this.controller = controller;
        this.isPast = isPast;
    }

    public void run() {

        // Visible friends are refreshed first so the list reflects the latest set; isPast picks
        // the past or future list.
        controller.updateVisibleFriends();

        List list;
        // Both branches make the same call and differ only in the first argument, which always
        // equals isPast.
        if (isPast) {
            list = controller.uiMenus.getFriendsForPastFutureLocationList(
                    true, controller.visibleFriends,
                    controller.amigoMapsMidlet
            );
        } else {
            list = controller.uiMenus.getFriendsForPastFutureLocationList(
                    false, controller.visibleFriends,
                    controller.amigoMapsMidlet
            );
        }
        // The single-argument form shows the list with no alert text.
        controller.setScreenDisplay(list);
    }
}
