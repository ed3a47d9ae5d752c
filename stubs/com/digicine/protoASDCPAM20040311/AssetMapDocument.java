/*
 * Replaces the XMLBeans-generated type AssetMapDocument of the Interop DCP asset map schema
 * (namespace http://www.digicine.com/PROTO-ASDCP-AM-20040311#), whose generated classes are not
 * served. Only the accessors that its callers use are declared; they work over XMLBeans' own
 * store (see xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPAM20040311;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface AssetMapDocument extends XmlObject {

    DocumentFactory<AssetMapDocument> Factory = new DocumentFactory<>(AssetMapDocument.class,
            "http://www.digicine.com/PROTO-ASDCP-AM-20040311#", "AssetMap");

    AssetMapType getAssetMap();

    AssetMapType addNewAssetMap();
}
