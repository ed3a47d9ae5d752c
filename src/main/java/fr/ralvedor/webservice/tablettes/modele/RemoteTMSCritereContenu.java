/*
 * Lists the content selection criteria as byte codes 0 to 8, and each instance pairs one code with
 * its display text.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class RemoteTMSCritereContenu {
    /**
     * RemoteTMSContenuFiltre compares its stored criterion byte against these codes, with one
     * predicate per code it tests.
     */
    public static final byte CRITERE_SELECTION_AUCUN = 0;
    public static final byte CRITERE_SELECTION_KDM_EXPIRE = 1;
    public static final byte CRITERE_SELECTION_KDM_ABS = 2;
    public static final byte CRITERE_SELECTION_NON_VALIDE = 3;
    public static final byte CRITERE_SELECTION_NON_UTILISE = 4;
    public static final byte CRITERE_SELECTION_CONTENU_INCOMPLET = 5;
    public static final byte CRITERE_SELECTION_PLAYLIST_CONTENU_ABS = 6;
    public static final byte CRITERE_SELECTION_NON_PLANIFIE = 7;
    public static final byte CRITERE_SELECTION_NON_LU_DEPUIS = 8;

    private byte byteValue;
    private String strText;

    public RemoteTMSCritereContenu(String text, byte criteria) {
        this.byteValue = criteria;
        this.strText = text;
    }
}
