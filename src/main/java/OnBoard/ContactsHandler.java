/*
 * Reads the phone's contact list read-only and returns a Vector of PIMContact, each holding a
 * formatted name and phone number. If the list can't be opened, items stays null, the loop is
 * skipped and the Vector comes back empty.
 */
package OnBoard;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;

public class ContactsHandler {

    public ContactsHandler() {
    }

    public Vector getContacts()
    {
        Vector v = new Vector();
        Enumeration items = null;
        ContactList addressbook = null;
        String contactString = "";
        String nameString = "";
        String numberString = "";

        //Loading the address book
        try {
                    addressbook = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            items = addressbook.items();
        } catch (Exception e) {}
        //Loading the contact items
        while(items!=null && items.hasMoreElements()) {
            // Only the first formatted name and the first phone number are read. A contact without
            // either is left out.
            Contact Item = (Contact) items.nextElement();
            try {
                        nameString = Item.getString(Contact.FORMATTED_NAME, 0);
                        numberString = Item.getString(Contact.TEL, 0);
                        contactString = Item.getString(Contact.TEL, 0);
            } catch (Exception e) {
                contactString = "E:" + e.toString();
                continue;}
        // Reached only when both reads succeeded; the catch's continue jumps past this line to the
        // next contact.
        v.addElement(new PIMContact(nameString, numberString));
        }
        // addressbook is still null here if opening failed; the close then throws and the
        // exception is ignored.
        try {
            addressbook.close();
        } catch (Exception e) {}
        return v;
    }

}
