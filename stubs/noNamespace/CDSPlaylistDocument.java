/*
 * Replaces the XMLBeans-generated type CDSPlaylistDocument of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 * Christie playlist (GET_PLAYLIST / SET_PLAYLIST).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface CDSPlaylistDocument extends XmlObject {

    DocumentFactory<CDSPlaylistDocument> Factory = new DocumentFactory<>(CDSPlaylistDocument.class,
            "", "CDSPlaylist");

    CDSPlaylistType getCDSPlaylist();

    CDSPlaylistType addNewCDSPlaylist();
}
