/*
 * Signs in an existing user with the email and password from the menu fields and a mobile value of
 * "0". A server reply of "0" returns to the existing-user screen. Any other reply is used as the
 * user ID and saved to the record store with the password, and the work, home, city and country
 * fields are reset to "0". The thread then loads the user's details and main data set and shows
 * the first address form. Any exception in that step shows a generic error screen with the
 * exception text.
 */
package DalmeLin;

final class SignInThread extends Thread {

    private final AMController controller;
    
    SignInThread(AMController controller) {
        this.controller = controller;
    }

    public void run() {
        String email = controller.uiMenus.emailExistingText.getString();
        String password = controller.uiMenus.passwordExistingText
                .getString();
        String mobile = "0";

        String userIDFromScreen0 = controller.webCommunicator.ConfirmExistingUser(
                mobile, password, email);

        if (userIDFromScreen0.equals("0")) {
            //failure (server returned 0)
            controller.setExistingUserScreen();
        } else {
            //success
            System.out.println("SET:" + userIDFromScreen0);
            controller.rmsManager.setUserIDForRMS(userIDFromScreen0);
            controller.rmsManager.setUserPasswordForRMS(password);
            controller.rmsManager.setWorkLatLongStreet("0", "0", "0");
            controller.rmsManager.setHomeLatLongStreet("0", "0", "0");
            controller.rmsManager.setCityCountry("0", "0");

            try {
                //load some user details
                controller.currentUser = controller.webCommunicator
                        .getUserDetails(userIDFromScreen0);
                // The loaded user gets the password typed on the sign-in screen.
                controller.currentUser.password = password;
                controller.rmsManager.setFirstName(controller.currentUser.firstName);
                // loadMainDataSet runs only after currentUser is set and the first name saved.
                controller.loadMainDataSet();
                
                String mainMenuString = "Welcome "
                        + controller.currentUser.firstName
                        + "! Broadcast your location to friends?";
                controller.setScreenDisplay(controller.uiMenus.getAddressFormOne(
                        true, controller.amigoMapsMidlet));
            } catch (Exception exc) {
                controller
                        .setGenericErrorScreen("Error! Are you sure you have internet access? \n\nWebmaster Error Code:"
                                + exc.toString());
            }
        }
    }
}
