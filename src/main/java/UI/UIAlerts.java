/*
 * Builds the two version-check screens: one asks whether to keep using an outdated build or
 * request an update, and one confirms that the update link has been sent. Both screens share the
 * public Command objects held here, so a listener can tell which button fired by comparing against
 * these same instances.
 */
package UI;

import QuariTo.User;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public class UIAlerts {

    public Command continueCommand = new Command("Continue", Command.OK, 0);
    public Command getLatestVersionCommand = new Command("Update", Command.ITEM, 1);
    public Command exitCommand =
            new Command("Exit", Command.EXIT, 0);

    /**
     * The listener passed in receives all three commands; the form itself takes no action on any
     * of them.
     */
    public Form getVersionAlertScreen(CommandListener cl) {

        Form versionAlertScreen = new Form("AmigoMaps");

        versionAlertScreen.setCommandListener(cl);

        StringItem instructionLabel1 = new StringItem("",
                "You do not have the latest version of AmigoMaps. Continue anyway or update version? Update will generate an sms to yourself with a link to the new version.\n");
        instructionLabel1.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_BOTTOM);
        versionAlertScreen.append(instructionLabel1);

        versionAlertScreen.addCommand(continueCommand);
        versionAlertScreen.addCommand(getLatestVersionCommand);
        versionAlertScreen.addCommand(exitCommand);

        return versionAlertScreen;

    }

    /**
     * Shown after the update link has been requested, with Exit as the only command.
     */
    public Form getVersionUpdateScreen(AmigoMaps amm, String latestJadUrl, User u) {

        Form versionUpdateScreen = new Form("AmigoMaps");

        // The midlet itself is the listener, so it handles the Exit command on this screen.
        versionUpdateScreen.setCommandListener(amm);

        StringItem instructionLabel1 = new StringItem("",
                "An sms has been sent to you with a link to the latest version. " +
                "Please exit and install from the sms. If the sms fails to generate please download a new version from www.locatorapp.example");
        instructionLabel1.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_BOTTOM);

        versionUpdateScreen.addCommand(exitCommand);
        versionUpdateScreen.append(instructionLabel1);

        return versionUpdateScreen;

    }
}
