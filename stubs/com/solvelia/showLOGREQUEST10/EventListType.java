/*
 * Stand-in for the XMLBeans class com.solvelia.showLOGREQUEST10.EventListType generated from the advertising agency (issuer other than Mediavision) show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package com.solvelia.showLOGREQUEST10;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

public class EventListType {

    private final List<EventType> events = new ArrayList<EventType>();

    static EventListType read(Element element) throws XmlException {
        EventListType list = new EventListType();
        for (Element event : XmlRead.children(element, "Event")) {
            list.events.add(EventType.read(event));
        }
        return list;
    }

    public EventType[] getEventArray() {
        return events.toArray(new EventType[events.size()]);
    }

    /** Appends an empty event and returns it. */
    public EventType addNewEvent() {
        EventType event = new EventType();
        events.add(event);
        return event;
    }

    public static final class Factory {

        private Factory() {
        }

        public static EventListType newInstance() {
            return new EventListType();
        }
    }
}
