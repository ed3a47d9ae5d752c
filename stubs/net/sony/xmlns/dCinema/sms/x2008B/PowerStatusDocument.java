/*
 * Replaces the XMLBeans-generated type PowerStatusDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface PowerStatusDocument extends XmlObject {

    DocumentFactory<PowerStatusDocument> Factory = new DocumentFactory<>(PowerStatusDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "PowerStatus");

    PowerStatus getPowerStatus();

    interface PowerStatus extends XmlObject {
        DeviceType.Enum getDevice();

        PowerState.Enum getState();
    }
}
