/*
 * Replaces the XMLBeans-generated type PlaylistValidateDocument of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 * Christie playlist validation result.
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface PlaylistValidateDocument extends XmlObject {

    DocumentFactory<PlaylistValidateDocument> Factory = new DocumentFactory<>(PlaylistValidateDocument.class,
            "", "PlaylistValidate");

    PlaylistValidateType getPlaylistValidate();
}
