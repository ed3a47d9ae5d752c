/*
 * Replaces the XMLBeans-generated type ShowScheduleItemDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowScheduleItemDocument extends XmlObject {

    DocumentFactory<ShowScheduleItemDocument> Factory = new DocumentFactory<>(ShowScheduleItemDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ShowScheduleItem");

    ShowScheduleItem getShowScheduleItem();

    interface ShowScheduleItem extends XmlObject {
        String getScheduleId();

        String getShowId();

        Calendar getPlayTime();
    }
}
