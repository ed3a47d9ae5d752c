/*
 * Replaces the XMLBeans-generated type ShowStatusDetailDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowStatusDetailDocument extends XmlObject {

    DocumentFactory<ShowStatusDetailDocument> Factory = new DocumentFactory<>(ShowStatusDetailDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ShowStatusDetail");

    ShowStatusDetail getShowStatusDetail();

    interface ShowStatusDetail extends XmlObject {
        String getId();

        PlaylistType.Enum getType();

        long getElapsedTime();

        long getTotalDuration();

        String getCurrentEventId();

        EventType.Enum getCurrentEventType();
    }
}
