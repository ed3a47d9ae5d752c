/*
 * Replaces the XMLBeans-generated type ScheduleDocument of the maker's schema
 * (namespace http://www.christiedigital.com/christie-get-schedule).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieGetSchedule;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ScheduleDocument extends XmlObject {

    DocumentFactory<ScheduleDocument> Factory = new DocumentFactory<>(ScheduleDocument.class,
            "http://www.christiedigital.com/christie-get-schedule", "Schedule");

    Schedule getSchedule();

    interface Schedule extends XmlObject {
        ScheduleItems getScheduleItems();

        interface ScheduleItems extends XmlObject {
            ScheduleItemType[] getScheduleItemArray();
        }
    }
}
