/*
 * Builds the status-entry, GPS-error, address-error and location-update forms. Each builder
 * replaces the shared initialForm field with a new Form titled "3.4 Mb used...", attaches the
 * caller's listener and returns the form, so initialForm always holds the form built last. The
 * commands are private fields shared across these forms.
 */
package UI;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class UIMaps {

    /**
     * Overwritten by each builder call; a reference kept from an earlier call still points at the
     * older form.
     */
    public Form initialForm;
    private int currentScreen = 0;




    private static final String CURRENTGPS = "CURRENTGPS";
    private static final String LASTKNOWNGPS = "LAST KNOWN GPS";

    public TextField textField;

    private TextField statusField;

    private int gps = 1;

    private static String[] names = {
        CURRENTGPS, LASTKNOWNGPS
    };

    private Command exitCommand =
            new Command("Exit", Command.EXIT, 1);

    private Command genericSelectCommand =
            new Command("GSelect", Command.ITEM, 1);

    private Command myExitCommand =
            new Command("EXit", Command.ITEM, 1);

    private Command getMapCommand =
            new Command("Submit location", Command.ITEM, 1);

    private Command listCommand =
            new Command("Select", Command.ITEM, 1);

    private Command gpsBackCommand =
            new Command("Back", Command.ITEM, 1);

    private Command initialMenuCommand =
            new Command("Select", Command.ITEM, 1);

    private Command backCommand =
            new Command("Back", Command.ITEM, 1);

    private Command homeCommand =
            new Command("Home", Command.ITEM, 1);

    private Command helpCommand =
        new Command("Help", Command.ITEM, 1);

  private StringItem helloStringItem;

 	private ChoiceGroup cgEmail;
	private ChoiceGroup cgFriendsLocationList;

    private List mainMenuList;

    private int useGPS = 0;

     public Form getGPSForm(CommandListener cl) {

            initialForm = new Form("3.4 Mb used...");
            initialForm.setCommandListener(cl);

            StringItem instructionLabel =
                    new StringItem("Please enter your status", "");


            initialForm.append(instructionLabel);

            // statusField is private and replaced on every getGPSForm call, so the entered status
            // can be read only through this class or through the returned Form's items.
            statusField = new TextField("Status: (e.g. at home, relaxing)", "", 100, TextField.ANY);
            initialForm.append(statusField);

            initialForm.addCommand(getMapCommand);
            initialForm.addCommand(exitCommand);

            initialForm.setCommandListener(cl);

             return initialForm;
        }


        public Form getGPSErrorForm(CommandListener cl) {

                initialForm = new Form("3.4 Mb used...");
           initialForm.setCommandListener(cl);

            StringItem instructionLabel =
                    new StringItem("GPS unavailable. Please make sure you have a clear view to the sky and then try again", "");


            initialForm.append(instructionLabel);

            // Reassigning gpsBackCommand and exitCommand as EXIT-type commands means forms built
            // afterwards use these new instances. A listener comparing against an earlier Exit
            // object will not match them.
            gpsBackCommand =
                    new Command("Back", Command.EXIT, 1);
            initialForm.addCommand(gpsBackCommand);


            exitCommand =
                    new Command("Exit", Command.EXIT, 1);
            initialForm.addCommand(exitCommand);

            initialForm.setCommandListener(cl);

             return initialForm;
        }

         public Form getAddressErrorForm(CommandListener cl) {

            initialForm = new Form("3.4 Mb used...");
           initialForm.setCommandListener(cl);

           StringItem instructionLabel =
                    new StringItem("Street not found. Please reload and try a more main street", "");


            initialForm.append(instructionLabel);

          // Reassigns exitCommand in the same way as getGPSErrorForm does.
          exitCommand =
                    new Command("Exit", Command.EXIT, 1);
            initialForm.addCommand(exitCommand);

            initialForm.setCommandListener(cl);

             return initialForm;
        }

         public Form get_LocationUpdaterForm(CommandListener cl) {

                initialForm = new Form("3.4 Mb used...");
                initialForm.setCommandListener(cl);

                            // EXCLUSIVE allows a single choice: index 0 is "Street name" and index
                            // 1 is "GPS". GPS starts selected, so getSelectedIndex() returns 1
                            // unless the user changes it.
                            cgEmail = new ChoiceGroup("Location update options",
                                    Choice.EXCLUSIVE);

            cgEmail.append("Street name", null);
            cgEmail.append("GPS", null);
                            cgEmail.setSelectedIndex(1, true);
            initialForm.append(cgEmail);

            // Uses whichever exitCommand instance is current, which depends on whether an error
            // form was built earlier.
            initialForm.addCommand(exitCommand);
            initialForm.addCommand(homeCommand);

            initialForm.addCommand(listCommand);

            initialForm.setCommandListener(cl);

             return initialForm;
        }


}
