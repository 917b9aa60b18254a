/*
 * Builds a form that explains sponsored links and carries a Back command chosen by which screen
 * opened it.
 */
package UI;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class UISponsoredLinks{
	
	public Form frmSponsoredLinksExplanation;
	public Command cmdBackFriends = new Command("Back", Command.OK, 0);
	/**
	 * A second Back command with the same label lets the listener tell the two callers apart by
	 * object identity.
	 */
	public Command cmdBackPublic = new Command("Back", Command.OK, 0);
	
	public Form getSponsoredListExplanation(CommandListener cl, String type){
	
		//Explain what sponsored links are and offer a back command matching the calling screen
		frmSponsoredLinksExplanation = new Form("AmigoMaps");
		StringItem si = new StringItem("Sponsored Links", "These will appear at the bottom of relevant lists showing you nearby shops and services. You can then see the location on a map or if they are running an offer you can click to obtain a voucher");
		frmSponsoredLinksExplanation.append(si);
		
		// type must be non-null because equals is called on it, and any value other than "friends"
		// or "public" leaves the form with no command.
		if (type.equals("friends")){
			frmSponsoredLinksExplanation.addCommand(cmdBackFriends);
		}
		else if (type.equals("public")){
			frmSponsoredLinksExplanation.addCommand(cmdBackPublic);
		}
		
		frmSponsoredLinksExplanation.setCommandListener(cl);
		return frmSponsoredLinksExplanation;
	}
	
}
