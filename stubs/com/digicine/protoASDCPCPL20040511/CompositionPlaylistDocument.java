/*
 * Replaces the XMLBeans-generated type CompositionPlaylistDocument of the Interop DCP composition
 * playlist schema (namespace http://www.digicine.com/PROTO-ASDCP-CPL-20040511#). Only the
 * accessors that its callers use are declared; they work over XMLBeans' own store (see
 * xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPCPL20040511;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface CompositionPlaylistDocument extends XmlObject {

    DocumentFactory<CompositionPlaylistDocument> Factory = new DocumentFactory<>(CompositionPlaylistDocument.class,
            "http://www.digicine.com/PROTO-ASDCP-CPL-20040511#", "CompositionPlaylist");

    CompositionPlaylistType getCompositionPlaylist();
}
