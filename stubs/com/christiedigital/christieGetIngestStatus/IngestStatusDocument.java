/*
 * Replaces the XMLBeans-generated type IngestStatusDocument of the maker's schema
 * (namespace http://www.christiedigital.com/christie-get-ingest-status).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieGetIngestStatus;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface IngestStatusDocument extends XmlObject {

    DocumentFactory<IngestStatusDocument> Factory = new DocumentFactory<>(IngestStatusDocument.class,
            "http://www.christiedigital.com/christie-get-ingest-status", "IngestStatus");

    IngestStatus getIngestStatus();

    interface IngestStatus extends XmlObject {
        IngestStatusItemType[] getIngestStatusItemArray();
    }
}
