/*
 * Shows the phone's address book as a multi-select list, filters it by name prefix, and sends a
 * text message to the checked contacts. loadContacts reads every contact into allContacts and
 * builds cg. search then narrows the list while keeping rows that were already checked.
 * sendCommand pulls numbers out of the checked row labels and hands them to sendSMS. Each row
 * label is name + " -" + number, and number extraction depends on that shape.
 * loadContactsForFriendRequests instead joins every contact's number into numbersForFRs.
 */
package UI;

import OnBoard.ContactsHandler;
import OnBoard.MessageHandler;
import OnBoard.PIMContact;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class UIContacts {

    public TextField searchField;
    public ContactsHandler contactsHandler;
    public MessageHandler messageHandler;

        private Form helloForm;
    private StringItem helloStringItem;

    private Command exitCommand;

    public Command smsCommand =
            new Command("Load Contacts", Command.ITEM, 1);
    public Command sendCommand =
            new Command("Send", Command.OK, 2);

    public Command cancelCommand =
            new Command("Cancel", Command.EXIT, 0);

    public Command yesCommand =
            new Command("Yes", Command.OK, 2);

    public Command noCommand =
            new Command("No", Command.EXIT, 0);

    public Command searchCommand =
            new Command("Search", Command.OK, 1);

    public Command frGoCommand =
            new Command("OK", Command.OK, 1);



    /**
     * Replaced by loadContacts and by each search; the current instance is the one on screen and
     * the one sendCommand reads.
     */
    public ChoiceGroup cg = new ChoiceGroup("Contacts", Choice.MULTIPLE);

    public Vector allContacts;
    public Vector filteredContacts;
    public Vector chosenContacts;

    /**
     * Comma-separated numbers set by loadContactsForFriendRequests; empty until that runs.
     */
    public String numbersForFRs = "";


        /**
         * Sends the text message to every number in the vector.
         */
    public void sendSMS(String textMessage, Vector phoneNumbers){

        // A new MessageHandler is created on every send and stored in the field.
        messageHandler = new MessageHandler();

        messageHandler.sendManyTextAlerts(textMessage, phoneNumbers);

        }

        public Form search(String searchText, CommandListener cl){

            Form f = new Form("Form 1");

            searchField = new TextField("Search", searchText, 100, TextField.ANY);
            f.append(searchField);

            parseFilteredContacts(searchText);

            // The old group, with its checked rows, is handed over before this.cg is replaced. An
            // LCDUI Item can belong to only one Form, so the new Form gets a new group.
            ChoiceGroup cgClone = this.cg;
            this.cg = buildChoiceGroup(this.filteredContacts, cgClone);
            f.append(this.cg);

            f.addCommand(sendCommand);
            f.addCommand(cancelCommand);
            f.addCommand(searchCommand);

            f.setCommandListener(cl);

            return f;

        }

        /**
         * Requires allContacts to be filled by loadContacts or loadContactsForFriendRequests.
         * Matching is a case-insensitive prefix test on the name only, so "jo" keeps "John" and
         * "Joanna" but not "Mary Jones"; an empty search keeps every contact.
         */
        public void parseFilteredContacts(String searchText){

             filteredContacts = new Vector();
                                 PIMContact tempContact;
                 for (int i = 0; i < allContacts.size(); i++) {
                        tempContact = (PIMContact) allContacts.elementAt(i);
                        if (tempContact.name.toLowerCase().startsWith(searchText.toLowerCase())) {
                        //add contact to the new vector filteredContacts
                                        filteredContacts.addElement(allContacts.elementAt(i));
                        }
                }


        }


        public void sendLatestVersionLink(String textMessage, Vector pn){


            sendSMS(textMessage, pn);



        }

      /**
       * Returns the normalised numbers joined by commas, e.g. "07700900123,07700900456". When
       * nothing is checked it returns "" and sendSMS receives an empty vector.
       */
      public String sendCommand(String textMessage)
        {
          String numberString = "";

          String dirtyNumber = "";
           Vector m_vPhoneNumbers = new Vector();

        for (int i = 0 ;i<this.cg.size(); i ++){
            if (this.cg.isSelected(i)){

              String s  = this.cg.getString(i);


                // Rows are built as name + " -" + number, so the number is the text after the last " -".
                int marker = s.lastIndexOf(" -") + 1;
                // lastIndexOf(" -") plus the two +1 steps skips both marker characters. For "Ann
                // -447700900123" the marker starts at 3, so substring(5) gives "447700900123". If
                // " -" is absent, only the first character is dropped.
                dirtyNumber = s.substring( marker+ 1);
                // A leading '4' loses two characters and a leading '+' loses three, each replaced
                // by "0": "447700900123" and "+447700900123" both become "07700900123". An empty
                // number makes charAt(0) throw.
                if(dirtyNumber.charAt(0) == '4' )
                 {
                        dirtyNumber = "0" + dirtyNumber.substring(2);
                 }
                 else if(dirtyNumber.charAt(0) == '+')
                 {

                     dirtyNumber = "0" + dirtyNumber.substring(3);
                 }
                m_vPhoneNumbers.addElement(dirtyNumber);

                // The comma is added only once numberString has content, so the result never
                // starts with a separator.
                if(numberString.length() == 0){
                    numberString += dirtyNumber;
                }
                else{
                    numberString += "," + dirtyNumber;
                }



            }
        }

         sendSMS(textMessage, m_vPhoneNumbers);
         return numberString;


    }

         /**
          * This overload adds the text after the last " -" without normalising it. It then sends to
          * everything in pn, including entries the caller put there beforehand.
          */
         public void sendCommand(String textMessage, Vector pn)
        {

        for (int i = 0 ;i<this.cg.size(); i ++){
            if (this.cg.isSelected(i)){

              String s  = this.cg.getString(i);

                int marker = s.lastIndexOf(" -") + 1;
                 // Uses the same marker arithmetic as the one-argument overload.
                 pn.addElement((s.substring( marker+ 1)));


            }
        }

         sendSMS(textMessage, pn);






    }

        public void searchCommand()
    {


    }

          /**
           * Appends to the existing this.cg rather than creating one, so callers must reset cg
           * first, as loadContacts does. Text wrapping is switched on for the rows.
           */
          public ChoiceGroup buildChoiceGroup(Vector  v) {
          Vector men = v;
          String appendString ="";
          PIMContact tempContact;

            for (int i = 0; i < men.size(); i++) {

                tempContact = (PIMContact) men.elementAt(i);
                appendString = tempContact.name;
                appendString += " -" + tempContact.number;
                this.cg.append (appendString, null);
            }
                this.cg.setFitPolicy(Choice.TEXT_WRAP_ON );
            return this.cg;
    }

       /**
        * Rebuilds this.cg from the filtered contacts, then checks every row checked in
        * previouslyDisp, appending those the search left out, so choices survive a new search.
        */
       public ChoiceGroup buildChoiceGroup(Vector  toBeFilteredCont, ChoiceGroup previouslyDisp) {
          Vector men = toBeFilteredCont;

          String appendString ="";
          PIMContact tempContact;
          // Because the field is assigned here, this.cg at the end is this new group, not
          // previouslyDisp.
          cg = new ChoiceGroup("Contacts", Choice.MULTIPLE);

            for (int i = 0; i < men.size(); i++) {

                tempContact = (PIMContact) men.elementAt(i);
                appendString = tempContact.name;
                appendString += " -" + tempContact.number;
                cg.append (appendString, null);
            }

                    //add already added contacts onto the filtered contacts
                int selectedIndex;
                    for (int i = 0; i < previouslyDisp.size(); i++) {

                            if(previouslyDisp.isSelected(i) ){
                             // A row the search found already is checked rather than listed twice.
                             selectedIndex = cg.size();
                             for (int j = 0; j < cg.size(); j++)
                                 if (cg.getString(j).equals(previouslyDisp.getString(i))) selectedIndex = j;
                             if (selectedIndex == cg.size())
                                 cg.append(previouslyDisp.getString(i),null);
                             cg.setSelectedIndex(selectedIndex, true);

                        }

                    }


                this.cg.setFitPolicy(Choice.TEXT_WRAP_ON );
            return this.cg;
    }

        public Form loadContacts(CommandListener cl){

            Form f = new Form("AmigoMaps");

            searchField = new TextField("Search", "", 100, TextField.ANY);
            f.append(searchField);

            contactsHandler = new ContactsHandler();
            allContacts = contactsHandler.getContacts();

            // Resetting cg just before buildChoiceGroup(Vector) stops rows from an earlier load
            // from piling up.
            cg = new ChoiceGroup("Contacts", Choice.MULTIPLE);
            ChoiceGroup cgContacts = buildChoiceGroup(allContacts);
            f.append(cgContacts);

            f.addCommand(sendCommand);
            f.addCommand(cancelCommand);
            f.addCommand(searchCommand);

            f.setCommandListener(cl);

            return f;

        }




    public Form loadContactsForFriendRequests(CommandListener cl){

            Form f = new Form("AmigoMaps");

            f.append("AmigoMaps will now check for friends in your address book");

            contactsHandler = new ContactsHandler();
            allContacts = contactsHandler.getContacts();

            String numberString = "";

            // Every contact is included with no filtering; an empty address book leaves
            // numbersForFRs as "".
            for (int i =0; i <allContacts.size(); i++){

                PIMContact pimContact = (PIMContact) allContacts.elementAt(i);

                String dirtyNumber = "";
                dirtyNumber = pimContact.number;

                // Applies the same prefix normalisation as sendCommand, directly to the stored
                // number.
                if(dirtyNumber.charAt(0) == '4' )
                 {
                        dirtyNumber = "0" + dirtyNumber.substring(2);
                 }
                 else if(dirtyNumber.charAt(0) == '+')
                 {

                     dirtyNumber = "0" + dirtyNumber.substring(3);
                 }

                if(i == 0){
                    numberString += dirtyNumber;
                }
                else{
                    numberString += "," + dirtyNumber;
                }




            }

            // The form shows only a notice and OK; the collected numbers are exposed only through
            // numbersForFRs.
            numbersForFRs = numberString;



            f.addCommand(frGoCommand);

            f.setCommandListener(cl);

            return f;

        }

    public Form loadSendSMSQuestionForm(CommandListener cl) {
        Form inputForm = new Form("AmigoMaps");

        StringItem si = new StringItem("", "Send SMS alert of this event to friends selected?");
        inputForm.append(si);

        inputForm.addCommand(yesCommand);
        inputForm.addCommand(noCommand);

        inputForm.setCommandListener(cl);

        return inputForm;
    }

}// END CLASS
