/*
 * Replaces the XMLBeans-generated type ChunkType of the Interop DCP asset map schema
 * (namespace http://www.digicine.com/PROTO-ASDCP-AM-20040311#): one Chunk of an asset, its file
 * path inside the volume and its length. Only the accessors that its callers use are declared;
 * they work over XMLBeans' own store (see xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPAM20040311;

import java.math.BigInteger;
import org.apache.xmlbeans.XmlObject;

public interface ChunkType extends XmlObject {

    String getPath();

    void setLength(BigInteger length);
}
