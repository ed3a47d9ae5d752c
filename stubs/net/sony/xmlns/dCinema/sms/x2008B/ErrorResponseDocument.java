/*
 * Replaces the XMLBeans-generated type ErrorResponseDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ErrorResponseDocument extends XmlObject {

    DocumentFactory<ErrorResponseDocument> Factory = new DocumentFactory<>(ErrorResponseDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "ErrorResponse");

    ErrorResponse getErrorResponse();

    interface ErrorResponse extends XmlObject {
        long getCode();

        String getMessage();

        String getValidateStatus();

        String getJobId();
    }
}
