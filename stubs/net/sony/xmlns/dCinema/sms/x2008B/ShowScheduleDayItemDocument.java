/*
 * Replaces the XMLBeans-generated type ShowScheduleDayItemDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowScheduleDayItemDocument extends XmlObject {

    DocumentFactory<ShowScheduleDayItemDocument> Factory = new DocumentFactory<>(ShowScheduleDayItemDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ShowScheduleDayItem");

    ShowScheduleDayItem getShowScheduleDayItem();

    interface ShowScheduleDayItem extends XmlObject {
        String getScheduleId();

        String getShowId();

        Calendar getScheduleDate();

        Calendar getTime();

        boolean getIsPlayable();
    }
}
