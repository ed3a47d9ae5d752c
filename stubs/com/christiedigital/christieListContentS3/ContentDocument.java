/*
 * Replaces the XMLBeans-generated type ContentDocument of the maker's schema
 * (namespace http://www.christiedigital.com/christie_list_contentS3).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieListContentS3;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ContentDocument extends XmlObject {

    DocumentFactory<ContentDocument> Factory = new DocumentFactory<>(ContentDocument.class,
            "http://www.christiedigital.com/christie_list_contentS3", "Content");

    ContentType getContent();
}
