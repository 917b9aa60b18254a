package OnBoard;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

public class CalendarHandler {

    public void writeToCalendar(String futureEventName, Date futureEventDate) {
            // Each '+' becomes a space, so "Team+Dinner" is stored as "Team Dinner".
            String eventNameWithSpaces = futureEventName.replace('+', ' ');
            ByteArrayOutputStream cos = new ByteArrayOutputStream();
            EventList eventList = null;
            try {
                PIM pim = PIM.getInstance();
                // Opening the list can throw SecurityException if PIM access is denied; that
                // exception is caught below.
                eventList = (EventList) pim.openPIMList(PIM.EVENT_LIST, PIM.WRITE_ONLY);
                final Event newEvent = eventList.createEvent();
                // add a text value to an Event field, if supported
                if (eventList.isSupportedField(Event.SUMMARY)) {
                    newEvent.addString(Event.SUMMARY, // event summary
                        PIMItem.ATTR_NONE, // no attributes
                        eventNameWithSpaces); // value of string attribute
                }

                // add a date value to Event field, if supported
                if (eventList.isSupportedField(Event.START)) {
                    newEvent.addDate(Event.START, // START date
                        PIMItem.ATTR_NONE, // no attributes
                        futureEventDate.getTime()); // value of date attribute
                }

                eventList.importEvent(newEvent);

                // commit the new event back to the phone's
                // native event list
                newEvent.commit();
            } catch (PIMException e) {
                // Failures are only printed, and the caller gets no sign that the event was not
                // written.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
        } finally {
            try {
                eventList.close();
            } catch (Exception e) {}
        }
    }
}
