/*
 * Replaces the XMLBeans-generated type MBStorageUsageListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface MBStorageUsageListDocument extends XmlObject {

    DocumentFactory<MBStorageUsageListDocument> Factory = new DocumentFactory<>(MBStorageUsageListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "MBStorageUsageList");

    MBStorageUsageList getMBStorageUsageList();

    interface MBStorageUsageList extends XmlObject {
        MBStorageUsageDocument.MBStorageUsage[] getMBStorageUsageArray();
    }
}
