/*
 * Replaces the XMLBeans-generated type CPLDetailsListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface CPLDetailsListDocument extends XmlObject {

    DocumentFactory<CPLDetailsListDocument> Factory = new DocumentFactory<>(CPLDetailsListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "CPLDetailsList");

    CPLDetailsList getCPLDetailsList();

    interface CPLDetailsList extends XmlObject {
        CPLDetailsDocument.CPLDetails[] getCPLDetailsArray();
    }
}
