/*
 * Replaces the XMLBeans-generated type DCPImportJobListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface DCPImportJobListDocument extends XmlObject {

    DocumentFactory<DCPImportJobListDocument> Factory = new DocumentFactory<>(DCPImportJobListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "DCPImportJobList");

    DCPImportJobList getDCPImportJobList();

    interface DCPImportJobList extends XmlObject {
        JobProgressList getJobProgressList();

        interface JobProgressList extends XmlObject {
            DcpImportJobProgressType[] getJobProgressArray();
        }
    }
}
