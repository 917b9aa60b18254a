/* The stand-in's one kind of item, a contact or an event: see PIM. */
package javax.microedition.pim;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

class PlainItem implements Contact, Event {
    private final Vector<PIMItem> list;
    private final Map<Integer, Object> fields = new HashMap<Integer, Object>();

    PlainItem(Vector<PIMItem> list) {
        this.list = list;
    }

    public String getString(int field, int index) {
        Object value = fields.get(field);
        if (index != 0 || !(value instanceof String)) {
            throw new IndexOutOfBoundsException("No string " + index + " in field " + field);
        }
        return (String) value;
    }

    public void addString(int field, int attributes, String value) {
        // Replaces the field's value, whereas JSR-75's addString adds another value, so a field
        // can hold several.
        fields.put(field, value);
    }

    public void addDate(int field, int attributes, long value) {
        fields.put(field, new Date(value));
    }

    public void commit() throws PIMException {
        if (list == null) {
            throw new PIMException("The address book is read only");
        }
        if (!list.contains(this)) {
            list.add(this);
        }
        System.out.println("Calendar event: " + fields.get(SUMMARY) + " at " + fields.get(START));
    }
}
