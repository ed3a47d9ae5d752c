/*
 * Stand-in for the XMLBeans class fr.mediavision.showLOGREQUEST10.CompositionType generated from the Mediavision show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package fr.mediavision.showLOGREQUEST10;

import org.w3c.dom.Element;

public class CompositionType {

    private String compositionPlaylistId;

    static CompositionType read(Element element) {
        CompositionType composition = new CompositionType();
        composition.compositionPlaylistId = XmlRead.text(element, "CompositionPlaylistId");
        return composition;
    }

    public String getCompositionPlaylistId() {
        return compositionPlaylistId;
    }
}
