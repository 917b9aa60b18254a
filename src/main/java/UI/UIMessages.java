/*
 * Builds the LCDUI screens for messaging: a menu, the inbox list, a read form, text boxes for
 * messages, comments and the about-me text, and a friend picker. Every getter creates a fresh
 * screen, keeps it in a public field, attaches the shared Command objects and the caller's
 * CommandListener, and returns it. Several commands share a label, such as the two Delete commands
 * and the three OK commands, so the listener must tell them apart by object identity rather than
 * by text.
 */
package UI;

import QuariTo.AMMessage;
import QuariTo.User;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class UIMessages{
	//Messages
	public TextBox writeMessageBox;
	public ChoiceGroup cgCurrentFriends;
	public Form readMessageForm;
	public Form currentFriendsForm;	
	public List messageMenuList;
	public List messagesList;
	
	public Command cmdMenuOneGo = new Command("OK", Command.ITEM, 1);
    public Command cmdHome = new Command("Home", Command.ITEM, 5);   
    public Command cmdMessagesGo = new Command("OK", Command.ITEM, 1);
    public Command cmdDeleteMessageFromList = new Command("Delete", Command.ITEM, 1);
    public Command cmdDeleteMessageFromForm = new Command("Delete", Command.ITEM, 1);
    public Command cmdSendFriendRequest = new Command("Send friend request", Command.ITEM, 1);
    public Command cmdReply = new Command("Reply", Command.OK, 0);
    public Command cmdBackToMessageList = new Command("Back", Command.ITEM, 1);    
    public Command cmdFriendsSelectedForAMM = new Command("OK", Command.ITEM, 1);
    public Command cmdSendAMM = new Command("Send", Command.OK, 0);
    public Command cmdSendComment = new Command("Submit", Command.OK, 0);
    public Command cmdUpdateAboutMe = new Command("Update", Command.OK, 0);

    
    public Image imgInbox = null;    
    public Image imgNewMessage = null;
    public Image imgNoMessages = null;
    public Image imgUnreadMessage = null;
    public Image imgReadMessage = null;
    
	public List getMessageMenuList(CommandListener cl, String messageCount){    	
		try{
			// Images are loaded on every call; if loading throws IOException the fields keep their
			// earlier values, and a null image leaves the entry without an icon.
			imgInbox = Image.createImage("/Images/email.png");
			imgNewMessage = Image.createImage("/Images/lightning.png");
		}
		catch(java.io.IOException ioe){}
		
		messageMenuList = new List("AmigoMaps", List.IMPLICIT);		
		// messageCount is shown verbatim inside the label, so "3" gives "Inbox\n(3 new)".
		messageMenuList.append("Inbox\n("+ messageCount +" new)", imgInbox);
		messageMenuList.append("New message", imgNewMessage);    
        messageMenuList.addCommand(cmdMenuOneGo);        
        messageMenuList.addCommand(cmdHome);
        messageMenuList.setCommandListener(cl);
        // Making OK the select command means that choosing an entry delivers cmdMenuOneGo to the
        // listener.
        messageMenuList.setSelectCommand(cmdMenuOneGo);
        messageMenuList.setFitPolicy(List.TEXT_WRAP_ON);
        return messageMenuList;
	}

	public List getMyMessageList(Vector messages, CommandListener cl){
		
		try{
			imgNoMessages = Image.createImage("/Images/cancel.png");
			imgReadMessage = Image.createImage("/Images/email_open_image.png");
			imgUnreadMessage = Image.createImage("/Images/email_add.png");
		}
		catch(java.io.IOException ioe){}
		
	    messagesList = new List("AmigoMaps", List.IMPLICIT);
	    String appendString = "";
	    AMMessage tempMessage = null; 
	    // Entry i of the list matches element i of messages, and each entry shows the sender's
	    // first name above a preview of the text.
	    for (int i = 0; i < messages.size();i++){
	    	appendString = "";
	    	tempMessage = (AMMessage)messages.elementAt(i);
	    	appendString += tempMessage.fromFirstName + " \n";
            // A text longer than 16 characters is cut to its first 15 plus "...", so a
            // 20-character text shows 15 characters while a 16-character text is shown whole.
            if (tempMessage.messageText.length() > 16){
            	appendString += tempMessage.messageText.substring(0,15) + "..."; 
            }
            else{
            	appendString += tempMessage.messageText;  
            }
            if (tempMessage.isNew)
            	messagesList.append(appendString, imgUnreadMessage);
            else
            	messagesList.append(appendString, imgReadMessage);	                   
        }
	    	    
	    // An empty inbox gets a placeholder entry, which also gives setSelectedIndex(0) below an
	    // item to select.
	    if (messages.size()==0){
	    	messagesList.append("No messages", imgNoMessages);
	    }
	       
	    messagesList.setSelectedIndex(0, true);
	    messagesList.setCommandListener(cl);
	    messagesList.addCommand(cmdDeleteMessageFromList);
	    messagesList.addCommand(cmdMessagesGo);
	    messagesList.setSelectCommand(cmdMessagesGo);
	    messagesList.addCommand(cmdHome);
	    messagesList.setFitPolicy(List.TEXT_WRAP_ON);
	    return messagesList;
    }
	
	//Reading the message
	public Form getReadMessageForm(CommandListener cl, AMMessage message){		
	    // Shows the sender's full name, the dateTime string as given and the full text, with
	    // commands to send a friend request, go back, delete or reply.
	    readMessageForm = new Form ("AmigoMaps"); 
	    StringItem item1 = new StringItem("From", message.fromFirstName + " " + message.fromLastName);
	    readMessageForm.append(item1);
	    StringItem item2 = new StringItem("Sent", message.dateTime);
	    readMessageForm.append(item2);
	    StringItem item3 = new StringItem("Message", message.messageText);
	    readMessageForm.append(item3);
	    readMessageForm.addCommand(cmdSendFriendRequest);
	    readMessageForm.addCommand(cmdBackToMessageList);
	    readMessageForm.addCommand(cmdDeleteMessageFromForm);	    
	    readMessageForm.addCommand(cmdReply);
	    readMessageForm.setCommandListener(cl);
	    return readMessageForm;
    }
	
	//Writing the message
	public TextBox getWriteMessageBox(CommandListener cl){
		// The three text boxes share the writeMessageBox field, so it holds whichever box was
		// built last; each box allows up to 1000 characters of any input.
		writeMessageBox = new TextBox("AmigoMaps", "", 1000, TextField.ANY);
		writeMessageBox.addCommand(cmdHome);
		writeMessageBox.addCommand(cmdSendAMM);
		writeMessageBox.setCommandListener(cl);
		return writeMessageBox;
	}
	
	public TextBox getWriteCommentBox(CommandListener cl){
		writeMessageBox = new TextBox("AmigoMaps", "", 1000, TextField.ANY);
		writeMessageBox.addCommand(cmdHome);
		writeMessageBox.addCommand(cmdSendComment);
		writeMessageBox.setCommandListener(cl);
		return writeMessageBox;
	}

	public TextBox getAboutMeBox(CommandListener cl, String aboutMe){
		// The about-me text preloads the box; in MIDP, a text longer than the 1000-character limit
		// makes the TextBox constructor throw IllegalArgumentException.
		writeMessageBox = new TextBox("AmigoMaps", aboutMe, 1000, TextField.ANY);
		writeMessageBox.addCommand(cmdHome);
		writeMessageBox.addCommand(cmdUpdateAboutMe);
		writeMessageBox.setCommandListener(cl);
		return writeMessageBox;
	}

	
	public Form getFriendsListForNewAMM(User[] myCurrentFriends, CommandListener cl){
		
		// MULTIPLE lets the user tick any number of friends, and entry i holds friend i's first
		// and last name.
		cgCurrentFriends = new ChoiceGroup("", Choice.MULTIPLE);		
        currentFriendsForm = new Form ("AmigoMaps", null);
        StringItem si = new StringItem("Please select friends to send the message to", null);
        currentFriendsForm.append(si);
        
        String friends = ""; 
        for (int i=0;i < myCurrentFriends.length;i++){
			   String detail = "";
			   detail += "" + myCurrentFriends[i].firstName + " " + myCurrentFriends[i].lastName;
			   cgCurrentFriends.append(detail, null);
		}
        
        // With no friends, the only entry is "No records" and Home is the only command offered.
        if (cgCurrentFriends.size()==0){
			   cgCurrentFriends.append("No records", null);
		   }
		else{
			   //Only offer the OK command when there are actual entries to select
			   currentFriendsForm.addCommand(cmdFriendsSelectedForAMM);
		}
		
		currentFriendsForm.append(cgCurrentFriends);
		currentFriendsForm.addCommand(cmdHome);
		currentFriendsForm.setCommandListener(cl);
		
        return currentFriendsForm;
	}
}
