/*
 * Turns one server composition into a head-office CPL record for a cinema. The constructor reads
 * the composition's program line for the key, title, picture and timing fields, and the
 * composition itself for status and text fields. The amount fields get fixed defaults instead. The
 * no-argument constructor leaves every field unset, the key included.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.Composition2;

/**
 * Same construction as TmsCpl, without the sixteen counters and the date list.
 */
public class TmsCplheadoffice {
    /**
     * Composite key built from cinemaId and the program line's data text. It is null when the
     * no-argument constructor was used.
     */
    private TmsCplheadofficePK tmsCplheadofficePK;
    private String titre;
    private short type;
    private int durationframes;
    private Integer editrate;
    private Integer picturewidth;
    private Integer pictureheight;
    private String pictureformat;
    private Boolean encrypte;
    private Boolean contenuautonome;
    private Integer distributeurid;
    private Boolean montantsspecifiques;
    private String caisseid;
    private Boolean montantunique;
    private double montant;
    private long taille;
    private Boolean is3d;
    private Boolean archive;
    private String note;
    private String idmedia;
    private String langue;
    private String format;
    private String rentrakid;
    private String zipmd5;


    public TmsCplheadoffice() {
    }

    /**
     * The composition, its program line and that line's data must all be non-null. Otherwise a
     * NullPointerException is thrown before any field is assigned.
     */
    public TmsCplheadoffice(Composition2 composition, String cinemaId) {
        ProgramLine programLine = composition.getDetails();
        tmsCplheadofficePK = new TmsCplheadofficePK(cinemaId, programLine.getData().getText());
        this.titre = programLine.getTitle();
        // Same narrowing casts as TmsCpl. Out-of-range kind or duration values wrap.
        this.type = (short) programLine.getKind();
        this.durationframes = (int) programLine.getDuration();
        this.editrate = (int) programLine.getFrameRate();
        this.picturewidth = programLine.getWidth();
        this.pictureheight = programLine.getHeight();
        this.pictureformat = programLine.getPath();
        // encrypte comes from hasChildren here, whereas TmsCpl takes it from isComplete.
        this.encrypte = programLine.hasChildren();
        this.contenuautonome = composition.isFullyMatched();
        this.distributeurid = programLine.getCount();
        this.montantsspecifiques = false;
        // caisseid is an empty string, not null. The amounts default to false and 0.
        this.caisseid = "";
        this.montantunique = false;
        this.montant = 0;
        // taille is a long, so position is stored without a narrowing cast, unlike kind and
        // duration.
        this.taille = programLine.getPosition();
        this.is3d = programLine.isWatched();
        this.archive = composition.isActive();
        this.note = composition.getLabel();
        this.idmedia = composition.getCode();
        this.langue = composition.getComment();
        this.format = composition.getVersion();
        this.rentrakid = composition.getPath();
        this.zipmd5 = composition.getNote();
    }

    /**
     * Returns null until the two-argument constructor has set the key.
     */
    public final TmsCplheadofficePK getTmsCplheadofficePK() {
        return tmsCplheadofficePK;
    }

    public final String getTitre() {
        return titre;
    }
}
