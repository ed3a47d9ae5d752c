/*
 * Stand-in for the XMLBeans class com.publicinex.publicinexLogrequest.Composition generated from the Publicinex log request schema
 * (namespace http://www.publicinex.com/publicinex-logrequest); plain Java over DOM, with only
 * the members that the TMS calls.
 */
package com.publicinex.publicinexLogrequest;

import org.w3c.dom.Element;

public class Composition {

    private String compositionPlaylistId;

    static Composition read(Element element) {
        Composition composition = new Composition();
        composition.compositionPlaylistId = XmlRead.text(element, "CompositionPlaylistId");
        return composition;
    }

    public String getCompositionPlaylistId() {
        return compositionPlaylistId;
    }
}
