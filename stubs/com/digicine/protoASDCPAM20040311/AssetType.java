/*
 * Replaces the XMLBeans-generated type AssetType of the Interop DCP asset map schema
 * (namespace http://www.digicine.com/PROTO-ASDCP-AM-20040311#): one Asset of the map, its id,
 * whether it is the packing list, and the chunks that hold it. Only the accessors that its callers
 * use are declared; they work over XMLBeans' own store (see xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPAM20040311;

import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlObject;

public interface AssetType extends XmlObject {

    String getId();

    void setId(String id);

    XmlObject getAnnotationText();

    void setAnnotationText(XmlObject annotationText);

    boolean isSetPackingList();

    SimpleValue getPackingList();

    void setPackingList(SimpleValue packingList);

    ChunkList getChunkList();

    void setChunkList(ChunkList chunkList);

    interface ChunkList extends XmlObject {

        ChunkType[] getChunkArray();
    }
}
