/*
 * Replaces the XMLBeans-generated type ScheduleItemType of the maker's schema
 * (namespace http://www.christiedigital.com/christie-add-schedule).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieAddSchedule;

import org.apache.xmlbeans.XmlObject;

public interface ScheduleItemType extends XmlObject {
    String getID();

    void setID(String id);

    String getContentID();

    void setContentID(String id);

    /** Start, in milliseconds since the epoch. */
    long getDateTime();

    void setDateTime(long time);
}
