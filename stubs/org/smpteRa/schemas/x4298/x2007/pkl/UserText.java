/*
 * Replaces the XMLBeans-generated type UserText of the SMPTE ST 429-8 packing list schema
 * (namespace http://www.smpte-ra.org/schemas/429-8/2007/PKL): a text with an optional language
 * attribute. It works over XMLBeans' own store (see xmlbind.XmlBinding).
 */
package org.smpteRa.schemas.x4298.x2007.pkl;

import org.apache.xmlbeans.XmlObject;

public interface UserText extends XmlObject {

    String getStringValue();

    void setStringValue(String value);
}
