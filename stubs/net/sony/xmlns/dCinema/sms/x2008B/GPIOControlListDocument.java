/*
 * Replaces the XMLBeans-generated type GPIOControlListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface GPIOControlListDocument extends XmlObject {

    DocumentFactory<GPIOControlListDocument> Factory = new DocumentFactory<>(GPIOControlListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "GPIOControlList");

    GPIOControlList getGPIOControlList();

    interface GPIOControlList extends XmlObject {
        GPIOControlDocument.GPIOControl[] getGPIOControlArray();
    }
}
