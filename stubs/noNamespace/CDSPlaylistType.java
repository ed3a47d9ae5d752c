/*
 * Replaces the XMLBeans-generated type CDSPlaylistType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;

public interface CDSPlaylistType extends XmlObject {
    String getId();

    void setId(String id);

    String getAnnotationText();

    void setAnnotationText(String text);

    void setCreator(String creator);

    void setCreationDate(Calendar date);

    /** Total length in milliseconds. */
    long getTotalRunLength();

    void setTotalRunLength(long length);

    EntryListType getEntryList();

    EntryListType addNewEntryList();
}
