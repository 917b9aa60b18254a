/* The stand-in's one kind of list, for the address book and the calendar alike: see PIM. */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

class PlainList implements ContactList, EventList {
    private final Vector<PIMItem> items;

    PlainList(Vector<PIMItem> items) {
        this.items = items;
    }

    public Enumeration items() {
        return new Vector<PIMItem>(items).elements();
    }

    public boolean isSupportedField(int field) {
        return true;
    }

    public void close() {
    }

    public Event createEvent() {
        return new PlainItem(items);
    }

    public Event importEvent(Event item) {
        return item;
    }
}
