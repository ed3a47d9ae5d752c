/*
 * Defines content type codes, and each instance pairs one code with its display text. Negative
 * codes name the entries built by RemoteTMSContenu constructors, such as playlists, packs,
 * templates, transfers, macros, triggers and tags. Codes zero to ten name composition kinds such
 * as feature or trailer.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class RemoteTMSTypeContenu {
    public static final byte TYPE_CONTENU_DEPART_SEANCE = -11;
    public static final byte TYPE_CONTENU_DCP = -10;
    public static final byte TYPE_CONTENU_EMPLACEMENT_FILM = -9;
    public static final byte TYPE_CONTENU_TAG = -8;
    public static final byte TYPE_CONTENU_TRIGGER = -7;
    public static final byte TYPE_CONTENU_PATTERN = -6;
    public static final byte TYPE_CONTENU_MACRO = -5;
    public static final byte TYPE_CONTENU_TRANSFERT = -4;
    /**
     * A channel item gets PACK when selected, MODELE when only enabled and PLAYLIST otherwise.
     */
    public static final byte TYPE_CONTENU_MODELE= -3;
    public static final byte TYPE_CONTENU_PACK = -2;
    public static final byte TYPE_CONTENU_PLAYLIST = -1;
    public static final byte TYPE_CONTENU_UNKNOWN= 0;
    public static final byte TYPE_CONTENU_FEATURE= 1;
    public static final byte TYPE_CONTENU_TRAILER= 2;
    public static final byte TYPE_CONTENU_TEST= 3;
    public static final byte TYPE_CONTENU_TEASER= 4;
    public static final byte TYPE_CONTENU_RATING= 5;
    public static final byte TYPE_CONTENU_ADVERTISEMENT= 6;
    public static final byte TYPE_CONTENU_SHORT= 7;
    public static final byte TYPE_CONTENU_TRANSITIONAL= 8;
    public static final byte TYPE_CONTENU_PSA= 9;
    public static final byte TYPE_CONTENU_POLICY= 10;
    /**
     * -128 is the lowest byte value, set apart from both other ranges.
     */
    public static final byte TYPE_CONTENU_LIVE= -128;

    private byte byteValue;
    private String strText;

    public RemoteTMSTypeContenu(String text, byte type) {
        this.byteValue = type;
        this.strText = text;
    }
}
