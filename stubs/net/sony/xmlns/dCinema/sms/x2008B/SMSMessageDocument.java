/*
 * Replaces the XMLBeans-generated type SMSMessageDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface SMSMessageDocument extends XmlObject {

    DocumentFactory<SMSMessageDocument> Factory = new DocumentFactory<>(SMSMessageDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "SMSMessage");

    SMSMessage getSMSMessage();

    interface SMSMessage extends XmlObject {
        MessageHeaderDocument.MessageHeader getMessageHeader();

        MessageBodyDocument.MessageBody getMessageBody();
    }
}
