/*
 * Registers a new user from the sign-up form fields. On success, it stores the new ID and default
 * values in the record store, loads the user's details and shows the password validation form.
 * Gender is "male" for the first choice and "female" for any other, and the birth date is rebuilt
 * from Date.toString(). A server reply of "-1" shows a generic error screen instead, and a failure
 * while loading details returns to the main menu with a connection alert.
 */
package DalmeLin;

import OnBoard.MessageHandler;

import javax.microedition.lcdui.Form;

final class SignUpThread extends Thread {

    private final AMController controller;
    
    SignUpThread(AMController controller) {
        this.controller = controller;
    }

    public void run() {
        String fname = controller.uiMenus.fnText.getString();
        String lname = controller.uiMenus.lnText.getString();
        String email = controller.uiMenus.emailText.getString();
        String phone = controller.uiMenus.mobileText.getString();
        String password = "null";

        String gender = "male";
        int index = controller.uiMenus.cgGender.getSelectedIndex();
        if (index == 0) {
            gender = "male";
        } else {
            gender = "female";
        }

        //2. extract DOB
        String myDate = controller.uiMenus.dateField.getDate().toString().replace(' ',
                '-');
        // With spaces replaced, "Tue Mar 05 14:30:00 GMT 2024" becomes
        // "Tue-Mar-05-14:30:00-GMT-2024". The substrings then give "05-" + "Mar-" + "2024" =
        // "05-Mar-2024", which relies on a three-letter zone name.
        String dob = myDate.substring(8, 11) + myDate.substring(4, 8)
                + myDate.substring(24, 28);//fixed offsets in Date.toString()

        String userIDFromScreen0 = "";

        userIDFromScreen0 = controller.webCommunicator.createNewUser(fname, lname,
                email, phone, password, dob, gender);
        

        if (userIDFromScreen0.equals("-1")) {
            controller
                    .setGenericErrorScreen("Sorry... the number of beta users for AmigoMaps is at it's limit. Please try again soon. (visit www.app-site.example for more details)");
        } else {
            controller.rmsManager.setUserIDForRMS(userIDFromScreen0);
            controller.rmsManager.setFirstName(fname);
            // No password is typed on this form (the request sends "null"), so the record store
            // gets "0".
            controller.rmsManager.setUserPasswordForRMS("0");
            controller.rmsManager.setWorkLatLongStreet("0", "0", "0");
            controller.rmsManager.setHomeLatLongStreet("0", "0", "0");
            controller.rmsManager.setCityCountry("0", "0");

            try {
                controller.currentUser = controller.webCommunicator
                        .getUserDetails(userIDFromScreen0);
            } catch (Exception exc) {
                controller.setMainMenu("Error - Please check your web connection...",
                        true);
                return;
            }

            MessageHandler handler = new MessageHandler();

            String outputMsg = "Welcome to AmigoMaps! Your password is '"
                    + controller.currentUser.password + "'";
            String number = controller.currentUser.mobile;

            Form form = controller.uiMenus.getPasswordValidationForm(controller.currentUser,
                    controller.amigoMapsMidlet);
            controller.setScreenDisplay(form);
        }
    }
}
