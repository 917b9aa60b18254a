/*
 * Runs a message round trip between two friends. Hana writes to Gil; Gil reads the message,
 * replies, sends a friend request and deletes the message. Hana then sees the request and the
 * reply and deletes the reply too. Each switchTo empties the phone and signs in again, so inbox
 * contents and counts come from the service, and the final re-sign-in shows that a deletion is
 * kept there.
 */
package UI;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Messages between two friends: new message, inbox, read, reply, friend request and delete. */
public class MessagesTest {

    @Test
    public void sendReadReplyAndDelete() throws Exception {
        Phone.newUser("Hana", "hana@mail.example", "07700900004");
        // Hana must exist before Gil invites contact row 3; befriend then signs the phone in as
        // Hana to accept, so midlet is Hana's phone from here on.
        AmigoMaps midlet = Phone.befriend(Phone.newUser("Gil", "gil@mail.example", "07700900081"), 3, "hana@mail.example");
        UIMessages messages = midlet.amController.uiMessages;
        Phone.menu(midlet, 0);
        List menu = (List) Phone.screenWith(midlet, messages.cmdMenuOneGo);
        // Row 1 of the messages list starts a new message to chosen friends.
        menu.setSelectedIndex(1, true);
        Phone.press(midlet, messages.cmdMenuOneGo);
        Phone.screenWith(midlet, messages.cmdFriendsSelectedForAMM);
        assertEquals("Gil Tester", messages.cgCurrentFriends.getString(0));
        messages.cgCurrentFriends.setSelectedIndex(0, true);
        Phone.press(midlet, messages.cmdFriendsSelectedForAMM);
        Phone.screenWith(midlet, messages.cmdSendAMM);
        messages.writeMessageBox.setString("Dinner at eight tonight?");
        Phone.press(midlet, messages.cmdSendAMM);
        Phone.screenWith(midlet, midlet.amController.uiMenus.MenuOneGoCommand);
        // screenWith recorded this alert while dismissing it on the way back to the main menu.
        assertEquals("Message sent!", Phone.lastAlert);

        midlet = Phone.switchTo("gil@mail.example");
        messages = midlet.amController.uiMessages;
        Phone.menu(midlet, 0);
        menu = (List) Phone.screenWith(midlet, messages.cmdMenuOneGo);
        assertEquals("Inbox\n(1 new)", menu.getString(0));
        Phone.press(midlet, messages.cmdMenuOneGo);
        List inbox = (List) Phone.screenWith(midlet, messages.cmdMessagesGo);
        // The inbox row shows the sender's first name and the text cut to 15 characters plus an
        // ellipsis, so "Dinner at eight tonight?" becomes "Dinner at eight...". The shorter "Yes
        // please" later shows in full.
        assertEquals("Hana \nDinner at eight...", inbox.getString(0));
        Phone.press(midlet, messages.cmdMessagesGo);
        Form read = (Form) Phone.screenWith(midlet, messages.cmdReply);
        // Item 0 of the read form holds the sender's full name and item 2 holds the body.
        assertEquals("Hana Tester", ((StringItem) read.get(0)).getText());
        assertEquals("Dinner at eight tonight?", ((StringItem) read.get(2)).getText());
        Phone.press(midlet, messages.cmdReply);
        Phone.screenWith(midlet, messages.cmdSendAMM);
        messages.writeMessageBox.setString("Yes please");
        Phone.press(midlet, messages.cmdSendAMM);
        Phone.press(midlet, messages.cmdMessagesGo);
        assertEquals("Message sent!", Phone.lastAlert);
        // Sent from the screen left after the reply; Hana's Friend settings later show it as one
        // new request.
        Phone.press(midlet, messages.cmdSendFriendRequest);
        Phone.press(midlet, messages.cmdMessagesGo);
        Phone.press(midlet, messages.cmdDeleteMessageFromForm);
        inbox = (List) Phone.screenWith(midlet, messages.cmdMessagesGo);
        assertEquals("No messages", inbox.getString(0));

        midlet = Phone.switchTo("hana@mail.example");
        messages = midlet.amController.uiMessages;
        Phone.menu(midlet, 6);
        List friends = (List) Phone.screenWith(midlet, midlet.amController.uiMenus.friendsMenuOneGoCommand);
        assertEquals("Friend requests \n(1 new)", friends.getString(1));
        Phone.menu(midlet, 0);
        Phone.press(midlet, messages.cmdMenuOneGo);
        inbox = (List) Phone.screenWith(midlet, messages.cmdMessagesGo);
        assertEquals("Gil \nYes please", inbox.getString(0));
        // The message is deleted straight from the inbox list here, where Gil deleted his from the
        // read form.
        Phone.press(midlet, messages.cmdDeleteMessageFromList);
        inbox = (List) Phone.screenWith(midlet, messages.cmdMessagesGo);
        assertEquals("No messages", inbox.getString(0));
        // Signing in afresh on an emptied phone shows that the service kept the deletion, not just
        // the local stores.
        midlet = Phone.switchTo("hana@mail.example");
        Phone.menu(midlet, 0);
        Phone.press(midlet, midlet.amController.uiMessages.cmdMenuOneGo);
        inbox = (List) Phone.screenWith(midlet, midlet.amController.uiMessages.cmdMessagesGo);
        assertEquals("No messages", inbox.getString(0));
    }
}
