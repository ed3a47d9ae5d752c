/*
 * Gathers the details of one playlist for display: id, title, duration, size, last play time,
 * sources and content elements, plus the names set through setArrSplWithPack.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;

public class RemoteTMSInfoSPL {
    private String strId;
    private String strTitle;
    private Long lngDureeSecond;
    private Double dblSize;
    private Long lngLastTimePlayed;
    private ArrayList<String> arrSources;
    private ArrayList<SPLelementTMS> arrContent;
    private ArrayList<String> arrSplWithPack;

    /**
     * The constructor leaves arrSplWithPack null; only the setter fills it.
     */
    public RemoteTMSInfoSPL(String strId, String strTitle, Long lngDureeSecond, Double dblSize, Long lngLastTimePlayed, ArrayList<String> arrSources, ArrayList<SPLelementTMS> arrContent) {
        this.strId = strId;
        this.strTitle = strTitle;
        this.lngDureeSecond = lngDureeSecond;
        this.dblSize = dblSize;
        this.lngLastTimePlayed = lngLastTimePlayed;
        this.arrContent = arrContent;
        this.arrSources = arrSources;
    }

    public final void setArrSplWithPack(ArrayList<String> value) {
        arrSplWithPack = value;
    }
}
