/*
 * Record of one CPL held by a cinema, built from a Composition2 and its ProgramLine details. The
 * constructor reads the title, kind, duration, frame rate, picture size, flags, text fields and a
 * series of counts from those two objects. It sets the pricing fields to fixed defaults and keys
 * the record by cinema id and the program line's data text. Afterward only the key can be read and
 * the list of last-used entries replaced.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.Composition2;

import java.util.ArrayList;

public class TmsCpl {
    private TmsCplPK tmsCplPK;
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
    private Integer FFOC;
    private Integer LFOC;
    private Integer FFTC;
    private Integer LFTC;
    private Integer FFOI;
    private Integer LFOI;
    private Integer FFEC;
    private Integer LFEC;
    private Integer FFOB;
    private Integer LFMC;
    private Integer LFOB;
    private Integer FFMC;

    private String zipmd5;
    private ArrayList<TmsCpldatelastused> tmsCpldatelastusedCollection = new ArrayList<TmsCpldatelastused>();


    /**
     * Leaves every field at its default, so tmsCplPK stays null and only the last-used list starts
     * as an empty list.
     */
    public TmsCpl() {
    }

    /**
     * Which source getter feeds which field is fixed by these assignments alone, so check them
     * here when changing either side. The composition must have non-null details and data, or the
     * first two lines throw.
     */
    public TmsCpl(Composition2 composition, String cinemaId) {
        ProgramLine programLine = composition.getDetails();
        // Two compositions whose data text matches get the same key within one cinema.
        tmsCplPK = new TmsCplPK(cinemaId, programLine.getData().getText());
        this.titre = programLine.getTitle();
        // Narrowing to short wraps any kind outside -32768..32767.
        this.type = (short) programLine.getKind();
        // An int cast truncates a floating-point value toward zero and keeps only the low 32 bits
        // of a long. For example, a frame rate of 23.976 would be stored as 23.
        this.durationframes = (int) programLine.getDuration();
        this.editrate = (int) programLine.getFrameRate();
        this.picturewidth = programLine.getWidth();
        this.pictureheight = programLine.getHeight();
        this.pictureformat = programLine.getPath();
        this.encrypte = programLine.isComplete();
        this.contenuautonome = composition.isFullyMatched();
        this.distributeurid = programLine.getCount();
        // Pricing is not taken from the composition: both pricing flags start false, caisseid
        // starts empty and the amount starts at 0.
        this.montantsspecifiques = false;
        this.caisseid = "";
        this.montantunique = false;
        this.montant = 0;
        this.taille = programLine.getPosition();
        this.is3d = programLine.isWatched();
        this.archive = composition.isActive();
        this.note = composition.getLabel();
        this.idmedia = composition.getCode();
        this.langue = composition.getComment();
        this.format = composition.getVersion();
        this.rentrakid = composition.getPath();
        this.FFOC = composition.getTotalCount();
        this.LFOC = composition.getReadyCount();
        this.FFTC = composition.getErrorCount();
        this.LFTC = composition.getWarningCount();
        this.FFOI = composition.getMissingCount();
        this.LFOI = composition.getDuplicateCount();
        this.FFEC = composition.getSkippedCount();
        this.LFEC = composition.getCheckedCount();
        this.FFOB = composition.getRetryCount();
        this.LFMC = composition.getFailedCount();
        this.LFOB = composition.getPendingCount();
        this.FFMC = composition.getDoneCount();
        this.zipmd5 = composition.getNote();
    }

    public final TmsCplPK getTmsCplPK() {
        return tmsCplPK;
    }

    /**
     * Replaces the list reference, dropping the preset empty list.
     */
    public final void setTmsCpldatelastusedCollection(ArrayList<TmsCpldatelastused> tmsCpldatelastusedCollection) {
        this.tmsCpldatelastusedCollection = tmsCpldatelastusedCollection;
    }
}
