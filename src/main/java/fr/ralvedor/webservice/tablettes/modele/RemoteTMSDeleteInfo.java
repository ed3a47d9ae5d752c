/*
 * Describes one item to delete by id and name, together with the sources it lives on.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;

public class RemoteTMSDeleteInfo {
    private String strId;
    private String strName;
    private ArrayList<RemoteTMSSource> arrSources;

    public RemoteTMSDeleteInfo(String strId, String strName) {
        this.strId = strId;
        this.strName = strName;
        this.arrSources = new ArrayList<>();
    }

    /**
     * Returns the live list, which the constructor creates empty, so callers add sources through
     * it.
     */
    public final ArrayList<RemoteTMSSource> getArrSources() {
        return arrSources;
    }
}
