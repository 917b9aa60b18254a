/*
 * Stand-in for JSR-75's PIM (the phone's address book and calendar), which no registry serves.
 * The address book is read from the plain text file named by the system property
 * pim.contacts.file, one "name;number" a line ("name;" has no number); a committed event is kept
 * and printed.
 */
package javax.microedition.pim;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

public abstract class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int EVENT_LIST = 2;
    public static final int READ_ONLY = 1;
    public static final int WRITE_ONLY = 2;

    private static final PIM INSTANCE = new PIM() { };
    private final Vector<PIMItem> events = new Vector<PIMItem>();

    public static PIM getInstance() {
        return INSTANCE;
    }

    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        if (pimListType == EVENT_LIST) {
            return new PlainList(events);
        }
        Vector<PIMItem> contacts = new Vector<PIMItem>();
        String file = System.getProperty("pim.contacts.file");
        if (file != null) {
            try {
                for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                    int split = line.indexOf(';');
                    if (split > 0) {
                        PlainItem contact = new PlainItem(null);
                        contact.addString(Contact.FORMATTED_NAME, PIMItem.ATTR_NONE, line.substring(0, split).trim());
                        String number = line.substring(split + 1).trim();
                        if (number.length() > 0) {
                            contact.addString(Contact.TEL, PIMItem.ATTR_NONE, number);
                        }
                        contacts.add(contact);
                    }
                }
            } catch (IOException e) {
                throw new PIMException("Address book unreadable: " + e);
            }
        }
        return new PlainList(contacts);
    }
}
