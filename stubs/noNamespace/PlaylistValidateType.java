/*
 * Replaces the XMLBeans-generated type PlaylistValidateType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;

public interface PlaylistValidateType extends XmlObject {
    /** 1 when the playlist is valid. */
    BigInteger getStatus();

    CPLStatusType[] getCPLArray();
}
