/*
 * Replaces the XMLBeans-generated type ContentDocument of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 * Christie content list (LIST_CONTENT).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface ContentDocument extends XmlObject {

    DocumentFactory<ContentDocument> Factory = new DocumentFactory<>(ContentDocument.class,
            "", "Content");

    Content getContent();

    interface Content extends XmlObject {
        CPLType[] getCPLArray();

        KDMType[] getKDMArray();

        PlaylistType[] getPlaylistArray();
    }
}
