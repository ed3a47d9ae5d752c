/*
 * Copies one schedule entry from a ScheduleEntry2 into plain fields, keyed by a TmsSchedulePK
 * built from the entry's session, the cinema id and the room code of its key info. The constructor
 * fills every field except linkScheduleId, which setLinkedScheduleId can set later. The getters
 * expose the key, the playlist id, the formatted date, the ready flag and the name-based code.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;

/**
 * Schedule row built from a ScheduleEntry2. linkScheduleId is not set by the constructor.
 */
public class TmsSchedule {

    protected TmsSchedulePK tmsSchedulePK;
    private String idspl;
    private String titrespl;
    private String date;
    private long duree;
    private int state;
    private String faultycplid;
    private String faultycpltitle;
    private String errormsg;
    private Boolean originecaisse;
    private String caisseid;
    private String caissedepth;
    private String caisseversion;
    private String ipsalle;
    private Boolean playlistevenement;
    private String playlistevenementidmedia;
    private Boolean affichercaisse;
    private Boolean afficheravanceeevenement;
    private String langueevenement;
    private String formatevenement;
    private Boolean acceshandicape;
    private Boolean errorschedulehypervisor;
    private String idcaisseunique;
    private String linkScheduleId;

    public TmsSchedule(String cinemaid, ScheduleEntry2 scheduleEntryobj) {

        // getSession() must not be null, or toString() throws NullPointerException. The room code
        // in the key is null when the entry has no key info.
        this.tmsSchedulePK = new TmsSchedulePK(scheduleEntryobj.getSession().toString(), cinemaid, scheduleEntryobj.getKeyInfo() != null ? scheduleEntryobj.getKeyInfo().getName2() : null);
        // idspl holds the room object's string form, or null when the entry has no room.
        this.idspl = scheduleEntryobj.getRoom() != null ? scheduleEntryobj.getRoom().toString() : null;
        this.date = HypervisorDao.formatIsoWithColon(scheduleEntryobj.getDate());
        this.titrespl = scheduleEntryobj.getTitle();
        this.duree = scheduleEntryobj.getDuration();
        // With no content, state stays 0 and the three fault and error fields stay null.
        if (scheduleEntryobj.getContent() != null) {
            this.state = scheduleEntryobj.getContent().getCode();
            // Each getContent() call reads the content again; faultycplid is null when the content
            // has no source, otherwise it is the source's text.
            this.faultycplid = scheduleEntryobj.getContent().getSource() == null ? null : scheduleEntryobj.getContent().getSource().getText();
            this.faultycpltitle = scheduleEntryobj.getContent().getName();
            this.errormsg = scheduleEntryobj.getContent().getDisplayTitle();
        }
        // From here on, each field copies one getter whose name differs from the field's name: for
        // example, caisseid takes getName(), ipsalle takes getCode() and acceshandicape takes
        // isLocked().
        this.originecaisse = scheduleEntryobj.isReady();
        this.caisseid = scheduleEntryobj.getName();
        this.caissedepth = scheduleEntryobj.getType();
        this.caisseversion = scheduleEntryobj.getLabel();
        this.ipsalle = scheduleEntryobj.getCode();
        this.playlistevenement = scheduleEntryobj.isDubbed();
        this.playlistevenementidmedia = scheduleEntryobj.getLanguage();
        this.affichercaisse = scheduleEntryobj.isSubtitled();
        this.afficheravanceeevenement = scheduleEntryobj.isHd();
        this.langueevenement = scheduleEntryobj.getAudio();
        this.formatevenement = scheduleEntryobj.getFormat();
        this.acceshandicape = scheduleEntryobj.isLocked();
        this.errorschedulehypervisor = scheduleEntryobj.isBooked();
        // idcaisseunique is filled from getFullKey() and is separate from caisseid.
        this.idcaisseunique = scheduleEntryobj.getFullKey();
    }

    public final TmsSchedulePK getTmsSchedulePK() {
        return tmsSchedulePK;
    }

    public final String getSplId() {
        return idspl;
    }

    public final String getDate() {
        return date;
    }

    /**
     * Returns the wrapper stored from isReady() in the constructor, unchanged.
     */
    public final Boolean isOrigineCaisse() {
        return originecaisse;
    }

    /**
     * Returns caisseid, which the constructor took from getName(); no separate ticketing code is
     * stored.
     */
    public final String getTicketingCode() {
        return caisseid;
    }

    /**
     * This is the only place linkScheduleId is assigned; it is null until this is called.
     */
    public final void setLinkedScheduleId(String linkScheduleId) {
        this.linkScheduleId = linkScheduleId;
    }
}
