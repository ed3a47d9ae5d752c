/*
 * Replaces the XMLBeans-generated type ParameterListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ParameterListDocument extends XmlObject {

    DocumentFactory<ParameterListDocument> Factory = new DocumentFactory<>(ParameterListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ParameterList");

    ParameterList getParameterList();

    interface ParameterList extends XmlObject {
        ParameterDocument.Parameter[] getParameterArray();
    }
}
