/*
 * Replaces the XMLBeans-generated type ScheduleItemDocument of the maker's schema
 * (namespace http://www.christiedigital.com/christie-add-schedule).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieAddSchedule;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ScheduleItemDocument extends XmlObject {

    DocumentFactory<ScheduleItemDocument> Factory = new DocumentFactory<>(ScheduleItemDocument.class,
            "http://www.christiedigital.com/christie-add-schedule", "ScheduleItem");

    ScheduleItemType getScheduleItem();

    ScheduleItemType addNewScheduleItem();
}
