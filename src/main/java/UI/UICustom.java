/*
 * Holds an initialForm field and a fixed set of private Command objects with the same labels and
 * types as those in UIMaps. The constructor is empty, so initialForm stays null until it is
 * assigned from outside.
 */
package UI;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

public class UICustom {

    public Form initialForm;
    private Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private Command genericSelectCommand = new Command("GSelect", Command.ITEM, 1);
    private Command myExitCommand = new Command("EXit", Command.ITEM, 1);
    private Command getMapCommand = new Command("Submit location", Command.ITEM, 1);
    private Command listCommand = new Command("Select", Command.ITEM, 1);
    private Command gpsBackCommand = new Command("Back", Command.ITEM, 1);
    private Command initialMenuCommand = new Command("Select", Command.ITEM, 1);
    private Command backCommand = new Command("Back", Command.ITEM, 1);
    private Command homeCommand = new Command("Home", Command.ITEM, 1);
    private Command helpCommand = new Command("Help", Command.ITEM, 1);

    public UICustom() {
    }
}
