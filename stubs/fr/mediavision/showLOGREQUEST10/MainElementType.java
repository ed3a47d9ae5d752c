/*
 * Stand-in for the XMLBeans class fr.mediavision.showLOGREQUEST10.MainElementType generated from the Mediavision show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package fr.mediavision.showLOGREQUEST10;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

public class MainElementType {

    private CompositionType composition;

    static MainElementType read(Element element) throws XmlException {
        MainElementType value = new MainElementType();
        Element child = XmlRead.child(element, "Composition");
        value.composition = child == null ? null : CompositionType.read(child);
        return value;
    }

    public CompositionType getComposition() {
        return composition;
    }
}
