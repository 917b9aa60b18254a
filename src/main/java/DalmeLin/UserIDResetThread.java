/*
 * Replaces the controller's current user with details fetched for a new user ID, then returns to
 * the main menu showing the ID now in use. Any exception shows a generic error screen with its
 * text, and currentUser keeps its old value.
 */
package DalmeLin;

final class UserIDResetThread extends Thread
{
    private final String newUserID;
    private final AMController controller;

    UserIDResetThread(AMController amcontroller, String userID)
    {
        controller = amcontroller;
        newUserID = userID;
    }

    public void run()
    {
        try
        {
            controller.currentUser = controller.webCommunicator.getUserDetails(newUserID);
        }
        catch(Exception exception)
        {
            controller.setGenericErrorScreen(exception.toString());
            return;
        }
        // Shows the UserID taken from the returned details, not the requested newUserID.
        controller.setMainMenu("UserID reset to " + controller.currentUser.UserID, true);
    }
}
