/*
 * Replaces the XMLBeans-generated type KDMIDListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface KDMIDListDocument extends XmlObject {

    DocumentFactory<KDMIDListDocument> Factory = new DocumentFactory<>(KDMIDListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "KDMIDList");

    KDMIDList getKDMIDList();

    interface KDMIDList extends XmlObject {
        KDMItemDocument.KDMItem[] getKDMItemArray();
    }
}
