/*
 * Replaces the XMLBeans-generated type PowerStatusListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface PowerStatusListDocument extends XmlObject {

    DocumentFactory<PowerStatusListDocument> Factory = new DocumentFactory<>(PowerStatusListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "PowerStatusList");

    PowerStatusList getPowerStatusList();

    interface PowerStatusList extends XmlObject {
        PowerStatusDocument.PowerStatus[] getPowerStatusArray();
    }
}
