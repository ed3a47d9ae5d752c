/*
 * Stand-in for the XMLBeans class fr.mediavision.showLOGREQUEST10.ElementListType generated from the Mediavision show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package fr.mediavision.showLOGREQUEST10;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

public class ElementListType {

    private MainElementType mainElement;

    static ElementListType read(Element element) throws XmlException {
        ElementListType value = new ElementListType();
        Element child = XmlRead.child(element, "MainElement");
        value.mainElement = child == null ? null : MainElementType.read(child);
        return value;
    }

    public MainElementType getMainElement() {
        return mainElement;
    }
}
