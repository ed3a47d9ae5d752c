/*
 * Replaces the XMLBeans-generated type ShowStatusDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ShowStatusDocument extends XmlObject {

    DocumentFactory<ShowStatusDocument> Factory = new DocumentFactory<>(ShowStatusDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ShowStatus");

    ShowStatus getShowStatus();

    interface ShowStatus extends XmlObject {
        PlayBackModeType.Enum getPlayBackMode();

        MBPlayState.Enum getPlayState();

        ShowStatusDetailDocument.ShowStatusDetail getShowStatusDetail();
    }
}
