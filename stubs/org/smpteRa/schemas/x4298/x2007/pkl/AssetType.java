/*
 * Replaces the XMLBeans-generated type AssetType of the SMPTE ST 429-8 packing list schema
 * (namespace http://www.smpte-ra.org/schemas/429-8/2007/PKL): one Asset of a packing list. The
 * Hash is kept as its base64 text. Only the accessors that its callers use are declared; they work
 * over XMLBeans' own store (see xmlbind.XmlBinding).
 */
package org.smpteRa.schemas.x4298.x2007.pkl;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;

public interface AssetType extends XmlObject {

    String getId();

    void setId(String id);

    UserText getAnnotationText();

    void setAnnotationText(UserText annotationText);

    String getHash();

    void setHash(String hash);

    BigInteger getSize();

    void setSize(BigInteger size);

    String getType();

    void setType(String type);

    UserText getOriginalFileName();

    void setOriginalFileName(UserText originalFileName);
}
