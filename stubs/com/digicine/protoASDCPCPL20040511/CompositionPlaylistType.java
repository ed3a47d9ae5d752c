/*
 * Replaces the XMLBeans-generated type CompositionPlaylistType of the Interop DCP composition
 * playlist schema (namespace http://www.digicine.com/PROTO-ASDCP-CPL-20040511#): the
 * CompositionPlaylist element, its id and its ReelList. Only the accessors that its callers use
 * are declared; they work over XMLBeans' own store (see xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPCPL20040511;

import org.apache.xmlbeans.XmlObject;

public interface CompositionPlaylistType extends XmlObject {

    String getId();

    ReelList getReelList();

    interface ReelList extends XmlObject {

        ReelType[] getReelArray();
    }
}
