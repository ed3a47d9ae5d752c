/*
 * Replaces the XMLBeans-generated type GPIOControlDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface GPIOControlDocument extends XmlObject {

    DocumentFactory<GPIOControlDocument> Factory = new DocumentFactory<>(GPIOControlDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "GPIOControl");

    GPIOControl getGPIOControl();

    interface GPIOControl extends XmlObject {
        String getName();
    }
}
