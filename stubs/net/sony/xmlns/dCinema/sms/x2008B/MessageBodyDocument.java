/*
 * Replaces the XMLBeans-generated type MessageBodyDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface MessageBodyDocument extends XmlObject {

    DocumentFactory<MessageBodyDocument> Factory = new DocumentFactory<>(MessageBodyDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "MessageBody");

    MessageBody getMessageBody();

    /** The body's content is read through xmlText() and parsed again as the document it holds. */
    interface MessageBody extends XmlObject {
    }
}
