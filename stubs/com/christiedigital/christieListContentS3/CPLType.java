/*
 * Replaces the XMLBeans-generated type CPLType of the maker's schema
 * (namespace http://www.christiedigital.com/christie_list_contentS3).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieListContentS3;

import org.apache.xmlbeans.XmlObject;

public interface CPLType extends XmlObject {
    String getId();

    String getName();

    String getContentType();

    /** Duration in milliseconds. */
    long getDuration();

    /** 1 stereoscopic. */
    int getIs3D();

    /** 1 complete. */
    int getIsComplete();

    /** 1 encrypted. */
    int getIsEncrypted();
}
