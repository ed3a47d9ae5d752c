/*
 * Replaces the XMLBeans-generated type KDMDetailsDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface KDMDetailsDocument extends XmlObject {

    DocumentFactory<KDMDetailsDocument> Factory = new DocumentFactory<>(KDMDetailsDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "KDMDetails");

    KDMDetails getKDMDetails();

    interface KDMDetails extends XmlObject {
        String getKDMID();

        String getCPLID();

        /** Start of validity, in seconds since the epoch. */
        BigInteger getValidStartTerm();

        /** End of validity, in seconds since the epoch. */
        BigInteger getValidEndTerm();
    }
}
