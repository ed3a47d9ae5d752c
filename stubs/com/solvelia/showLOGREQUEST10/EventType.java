/*
 * Stand-in for the XMLBeans class com.solvelia.showLOGREQUEST10.EventType generated from the advertising agency (issuer other than Mediavision) show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package com.solvelia.showLOGREQUEST10;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

public class EventType {

    private ElementListType elementList;

    static EventType read(Element element) throws XmlException {
        EventType value = new EventType();
        Element child = XmlRead.child(element, "ElementList");
        value.elementList = child == null ? null : ElementListType.read(child);
        return value;
    }

    public ElementListType getElementList() {
        return elementList;
    }

    public void setElementList(ElementListType elementList) {
        this.elementList = elementList;
    }
}
