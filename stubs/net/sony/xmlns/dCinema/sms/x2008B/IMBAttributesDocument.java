/*
 * Replaces the XMLBeans-generated type IMBAttributesDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface IMBAttributesDocument extends XmlObject {

    DocumentFactory<IMBAttributesDocument> Factory = new DocumentFactory<>(IMBAttributesDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "IMBAttributes");

    IMBAttributes getIMBAttributes();

    interface IMBAttributes extends XmlObject {
        String getSerialNum();

        String getFirmwareVersion();
    }
}
