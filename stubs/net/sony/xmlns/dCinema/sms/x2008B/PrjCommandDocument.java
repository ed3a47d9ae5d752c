/*
 * Replaces the XMLBeans-generated type PrjCommandDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface PrjCommandDocument extends XmlObject {

    DocumentFactory<PrjCommandDocument> Factory = new DocumentFactory<>(PrjCommandDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "PrjCommand");

    PrjCommand getPrjCommand();

    interface PrjCommand extends XmlObject {
        ParameterListDocument.ParameterList getParameterList();
    }
}
