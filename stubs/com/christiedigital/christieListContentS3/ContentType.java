/*
 * Replaces the XMLBeans-generated type ContentType of the maker's schema
 * (namespace http://www.christiedigital.com/christie_list_contentS3).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieListContentS3;

import org.apache.xmlbeans.XmlObject;

public interface ContentType extends XmlObject {
    CPLType[] getCPLArray();
}
