/*
 * Replaces the XMLBeans-generated type IngestStatusItemType of the maker's schema
 * (namespace http://www.christiedigital.com/christie-get-ingest-status).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieGetIngestStatus;

import org.apache.xmlbeans.XmlObject;

public interface IngestStatusItemType extends XmlObject {
    int getId();

    String getIngestTitle();

    /** The server's ingest state code. */
    int getIngestState();

    long getTotalbytes();

    long getIngestedbytes();
}
