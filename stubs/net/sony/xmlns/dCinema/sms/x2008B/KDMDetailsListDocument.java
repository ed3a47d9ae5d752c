/*
 * Replaces the XMLBeans-generated type KDMDetailsListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface KDMDetailsListDocument extends XmlObject {

    DocumentFactory<KDMDetailsListDocument> Factory = new DocumentFactory<>(KDMDetailsListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "KDMDetailsList");

    KDMDetailsList getKDMDetailsList();

    interface KDMDetailsList extends XmlObject {
        KDMDetailsDocument.KDMDetails[] getKDMDetailsArray();
    }
}
