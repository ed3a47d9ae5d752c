/*
 * Stand-in for the XMLBeans class com.publicinex.publicinexLogrequest.CompositionList generated from the Publicinex log request schema
 * (namespace http://www.publicinex.com/publicinex-logrequest); plain Java over DOM, with only
 * the members that the TMS calls.
 */
package com.publicinex.publicinexLogrequest;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CompositionList {

    private final List<Composition> compositions = new ArrayList<Composition>();

    static CompositionList read(Element element) {
        CompositionList list = new CompositionList();
        for (Element composition : XmlRead.children(element, "Composition")) {
            list.compositions.add(Composition.read(composition));
        }
        return list;
    }

    public Composition[] getCompositionArray() {
        return compositions.toArray(new Composition[compositions.size()]);
    }
}
