/*
 * Replaces the XMLBeans-generated type CPLStatusType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;

public interface CPLStatusType extends XmlObject {
    String getID();

    /** Set for a CPL with a problem; 3 when it is not found. */
    BigInteger getStatus();

    /** Present for a CPL that needs a KDM. */
    String getKDM();
}
