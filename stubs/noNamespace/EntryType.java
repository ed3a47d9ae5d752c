/*
 * Replaces the XMLBeans-generated type EntryType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;

public interface EntryType extends XmlObject {
    String getId();

    void setId(String id);

    String getAnnotationText();

    void setAnnotationText(String text);

    String getCompositionId();

    void setCompositionId(String id);

    /** Duration in milliseconds. */
    long getDuration();

    void setDuration(long duration);

    AutomationCueListType getAutomationCueList();

    AutomationCueListType addNewAutomationCueList();
}
