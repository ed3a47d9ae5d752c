/*
 * Replaces the XMLBeans-generated type ShowScheduleDayListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowScheduleDayListDocument extends XmlObject {

    DocumentFactory<ShowScheduleDayListDocument> Factory = new DocumentFactory<>(ShowScheduleDayListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ShowScheduleDayList");

    ShowScheduleDayList getShowScheduleDayList();

    interface ShowScheduleDayList extends XmlObject {
        ShowScheduleDayItemDocument.ShowScheduleDayItem[] getShowScheduleDayItemArray();
    }
}
