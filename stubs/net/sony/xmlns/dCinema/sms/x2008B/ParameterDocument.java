/*
 * Replaces the XMLBeans-generated type ParameterDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ParameterDocument extends XmlObject {

    DocumentFactory<ParameterDocument> Factory = new DocumentFactory<>(ParameterDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "Parameter");

    Parameter getParameter();

    interface Parameter extends XmlObject {
        String getName();

        String getValue();
    }
}
