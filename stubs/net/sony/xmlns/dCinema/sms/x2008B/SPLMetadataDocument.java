/*
 * Replaces the XMLBeans-generated type SPLMetadataDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface SPLMetadataDocument extends XmlObject {

    DocumentFactory<SPLMetadataDocument> Factory = new DocumentFactory<>(SPLMetadataDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "SPLMetadata");

    SPLMetadata getSPLMetadata();

    interface SPLMetadata extends XmlObject {
        String getUUID();

        Title getTitle();

        String getDuration();

        interface Title extends XmlObject {
            String getStringValue();
        }
    }
}
