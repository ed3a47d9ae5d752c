/*
 * Replaces the XMLBeans-generated type MBStorageUsageDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface MBStorageUsageDocument extends XmlObject {

    DocumentFactory<MBStorageUsageDocument> Factory = new DocumentFactory<>(MBStorageUsageDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "MBStorageUsage");

    MBStorageUsage getMBStorageUsage();

    interface MBStorageUsage extends XmlObject {
        MBStorageFileSystemType.Enum getFileSystem();

        BigInteger getTotalCapacity();

        BigInteger getSpaceInUse();

        BigInteger getFreeSpace();
    }
}
