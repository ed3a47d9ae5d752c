/*
 * Replaces the XMLBeans-generated type ScheduleItemType of the maker's schema
 * (namespace http://www.christiedigital.com/christie-get-schedule).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieGetSchedule;

import org.apache.xmlbeans.XmlObject;

public interface ScheduleItemType extends XmlObject {
    String getID();

    String getContentID();

    /** Start, in milliseconds since the epoch. */
    long getDateTime();
}
