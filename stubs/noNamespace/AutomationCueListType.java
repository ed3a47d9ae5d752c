/*
 * Replaces the XMLBeans-generated type AutomationCueListType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;

public interface AutomationCueListType extends XmlObject {
    AutomationCueType[] getAutomationCueArray();

    AutomationCueType addNewAutomationCue();
}
