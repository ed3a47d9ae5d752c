/*
 * Replaces the XMLBeans-generated type CPLType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;

public interface CPLType extends XmlObject {
    String getId();

    String getName();

    String getContentType();

    /** Duration in milliseconds. */
    long getDuration();

    /** 1 complete, 2 not. */
    BigInteger getIsComplete();

    /** 1 encrypted, 2 not. */
    BigInteger getIsEncrypted();

    /** 1 stereoscopic. */
    BigInteger getIs3D();
}
