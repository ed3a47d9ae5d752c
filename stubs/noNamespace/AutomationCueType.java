/*
 * Replaces the XMLBeans-generated type AutomationCueType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;

public interface AutomationCueType extends XmlObject {
    String getAction();

    void setAction(String action);

    long getActionTimeCode();

    void setActionTimeCode(long time);

    TriggerType.Enum getTrigger();

    void setTrigger(TriggerType.Enum trigger);

    String getPlaylistName();

    void setPlaylistName(String name);

    void setPlaylistId(String id);

    long getClipRewindOffset();

    void setClipRewindOffset(long offset);
}
