/* Stand-in for JSR-75's EventList: see PIM. */
package javax.microedition.pim;

public interface EventList extends PIMList {
    Event createEvent();

    Event importEvent(Event item);
}
