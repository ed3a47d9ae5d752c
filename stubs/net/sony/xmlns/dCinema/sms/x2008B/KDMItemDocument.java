/*
 * Replaces the XMLBeans-generated type KDMItemDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface KDMItemDocument extends XmlObject {

    DocumentFactory<KDMItemDocument> Factory = new DocumentFactory<>(KDMItemDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "KDMItem");

    KDMItem getKDMItem();

    interface KDMItem extends XmlObject {
        String getKDMID();

        String getCPLID();
    }
}
