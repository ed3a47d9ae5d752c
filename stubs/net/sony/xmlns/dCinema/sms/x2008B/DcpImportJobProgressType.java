/*
 * Replaces the XMLBeans-generated type DcpImportJobProgressType of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;

public interface DcpImportJobProgressType extends XmlObject {
    String getId();

    DcpImportJobStatusType.Enum getState();

    ImportProgressDocument.ImportProgress getImportProgress();
}
