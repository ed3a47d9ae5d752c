/*
 * Replaces the XMLBeans-generated type EncryptionFlagsDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface EncryptionFlagsDocument extends XmlObject {

    DocumentFactory<EncryptionFlagsDocument> Factory = new DocumentFactory<>(EncryptionFlagsDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "EncryptionFlags");

    EncryptionFlags getEncryptionFlags();

    interface EncryptionFlags extends XmlObject {
        boolean getEncryptedVideo();

        boolean getEncryptedAudio();
    }
}
