/*
 * Replaces the XMLBeans-generated type SPLMetadataListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface SPLMetadataListDocument extends XmlObject {

    DocumentFactory<SPLMetadataListDocument> Factory = new DocumentFactory<>(SPLMetadataListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "SPLMetadataList");

    SPLMetadataList getSPLMetadataList();

    interface SPLMetadataList extends XmlObject {
        SPLMetadataDocument.SPLMetadata[] getSPLMetadataArray();
    }
}
