/*
 * Read-only link between a numeric media id, a CPL id and the media's category label as a string.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsHypervisorLinkMediaCpl {
    private int mediaid;
    private String cplid;

    private String mediaCategory;


    public final int getMediaId() {
        return mediaid;
    }
    public final String getCplId() {
        return cplid;
    }
    public final String getMediaCategory() {
        return mediaCategory;
    }

}
