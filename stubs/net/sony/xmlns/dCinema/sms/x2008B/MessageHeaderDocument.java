/*
 * Replaces the XMLBeans-generated type MessageHeaderDocument of the maker's schema
 * (namespace http://xmlns.sony.net/d-cinema/sms/2008b).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package net.sony.xmlns.dCinema.sms.x2008B;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface MessageHeaderDocument extends XmlObject {

    DocumentFactory<MessageHeaderDocument> Factory = new DocumentFactory<>(MessageHeaderDocument.class,
            "http://xmlns.sony.net/d-cinema/sms/2008b", "MessageHeader");

    MessageHeader getMessageHeader();

    interface MessageHeader extends XmlObject {
        String getId();

        MessageBodyType.Enum getType();

        BigInteger getTimestamp();

        String getSource();
    }
}
