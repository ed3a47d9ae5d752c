/*
 * Holds the content filter a tablet sends: a keyword, a source and a destination with their screen
 * flags, the content types to keep, one selection criterion and a date value, all exposed through
 * getters. The criterion is a single byte, so the criterion predicates are mutually exclusive:
 * each compares it with one RemoteTMSCritereContenu code, and at most one of them returns true.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;

public class RemoteTMSContenuFiltre {
    private String strKeyWord;
    private Boolean blnSourceIsScreen;
    private String strSource;
    private Boolean blnDestinationIsScreen;
    private String strDestination;
    private ArrayList<Byte> listContenuType;
    /**
     * One RemoteTMSCritereContenu code. Each predicate below unboxes it against a byte constant,
     * so it must be non-null before any of them runs, or a NullPointerException follows.
     */
    private Byte byteCriteria;
    private Long lngNoPlaylingDate;

    public final String getStrKeyWord() {
        return strKeyWord;
    }

    public final Boolean getBlnSourceIsScreen() {
        return blnSourceIsScreen;
    }

    public final String getStrSource() {
        return strSource;
    }

    public final Boolean getBlnDestinationIsScreen() {
        return blnDestinationIsScreen;
    }

    public final String getStrDestination() {
        return strDestination;
    }

    public final ArrayList<Byte> getListContenuType() {
        return listContenuType;
    }

    public final Long getLngNoPlaylingDate() {
        return lngNoPlaylingDate;
    }

    /**
     * Returns true only for code 0, the no-criterion value.
     */
    public final Boolean isCritereAucun() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_AUCUN)
            return true;
        return false;
    }

    public final Boolean isContenuIncomplet() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_CONTENU_INCOMPLET)
            return true;
        return false;
    }

    public final Boolean isKdmAbsent() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_KDM_ABS)
            return true;
        return false;
    }

    public final Boolean isKdmExpire() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_KDM_EXPIRE)
            return true;
        return false;
    }

    public final Boolean isNonPlanifie() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_NON_PLANIFIE)
            return true;
        return false;
    }

    public final Boolean isNonUtilise() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_NON_UTILISE)
            return true;
        return false;
    }

    public final Boolean isNonValide() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_NON_VALIDE)
            return true;
        return false;
    }

    public final Boolean isPlaylistContenuAbsent() {
        if(this.byteCriteria == RemoteTMSCritereContenu.CRITERE_SELECTION_PLAYLIST_CONTENU_ABS)
            return true;
        return false;
    }
}
