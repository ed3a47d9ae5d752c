/*
 * Replaces the XMLBeans-generated type PackingListDocument of the SMPTE ST 429-8 packing list
 * schema (namespace http://www.smpte-ra.org/schemas/429-8/2007/PKL), whose generated classes are
 * not served. Only the accessors that its callers use are declared; they work over XMLBeans' own
 * store (see xmlbind.XmlBinding).
 */
package org.smpteRa.schemas.x4298.x2007.pkl;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface PackingListDocument extends XmlObject {

    DocumentFactory<PackingListDocument> Factory = new DocumentFactory<>(PackingListDocument.class,
            "http://www.smpte-ra.org/schemas/429-8/2007/PKL", "PackingList");

    PackingListType getPackingList();

    PackingListType addNewPackingList();
}
