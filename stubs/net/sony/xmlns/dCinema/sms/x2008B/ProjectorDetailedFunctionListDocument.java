/*
 * Replaces the XMLBeans-generated type ProjectorDetailedFunctionListDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ProjectorDetailedFunctionListDocument extends XmlObject {

    DocumentFactory<ProjectorDetailedFunctionListDocument> Factory = new DocumentFactory<>(ProjectorDetailedFunctionListDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ProjectorDetailedFunctionList");

    ProjectorDetailedFunctionList getProjectorDetailedFunctionList();

    interface ProjectorDetailedFunctionList extends XmlObject {
        DetailedFunctionType[] getFunctionArray();
    }
}
