/*
 * Replaces the XMLBeans-generated type ImportProgressDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ImportProgressDocument extends XmlObject {

    DocumentFactory<ImportProgressDocument> Factory = new DocumentFactory<>(ImportProgressDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ImportProgress");

    ImportProgress getImportProgress();

    interface ImportProgress extends XmlObject {
        String getDCPTitle();

        boolean getInProgress();

        int getPercentCompleted();

        DcpImportCompletionStatusType.Enum getCompletionStatus();
    }
}
