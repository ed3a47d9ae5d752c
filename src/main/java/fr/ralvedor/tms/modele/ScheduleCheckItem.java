package fr.ralvedor.tms.modele;

/**
 * An alert of the check of the coming sessions against a screen's inventory and playlists: the
 * session and playlist ids, the alert code (one of the constants), the content concerned (title
 * and id, null for the alerts about the whole session) and the screen's code. The id is the row
 * id of the stored alert (table hypervisorschedulecheckerror).
 */
public class ScheduleCheckItem {

    /** A main (feature) content of the playlist is not on the screen. */
    public static final String MISSING_MAIN = "MISSING_MAIN_CONTENT";
    /** Another content of the playlist is not on the screen. */
    public static final String MISSING_SECONDARY = "MISSING_CONTENT";
    /** A content is on the screen but some of its tracks are not. */
    public static final String PARTIAL = "MISSING_TRACK";
    /** An encrypted content has no KDM valid for the session on the screen. */
    public static final String MATCHED = "MISSING_KDM";
    /** A main content is on the screen but not usable (not valid there). */
    public static final String UPDATED_MAIN = "INVALID_MAIN_CONTENT";
    /** Another content is on the screen but not usable (not valid there). */
    public static final String UPDATED_SECONDARY = "INVALID_CONTENT";
    /** The session's playlist did not validate. */
    public static final String EXTRA = "INVALID_PLAYLIST";
    /** The session's playlist is not on the screen. */
    public static final String ABSENT = "MISSING_PLAYLIST";

    private int id;
    private String scheduleId;
    private String splId;
    private String error;
    private String cplTitle;
    private String cplId;
    private String codeSalle;

    public ScheduleCheckItem(String scheduleId, String splId, String error, String cplTitle, String cplId, String codeSalle) {
        this.scheduleId = scheduleId;
        this.splId = splId;
        this.error = error;
        this.cplTitle = cplTitle;
        this.cplId = cplId;
        this.codeSalle = codeSalle;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getScheduleId() {
        return scheduleId;
    }

    public final String getSplId() {
        return splId;
    }

    public final String getError() {
        return error;
    }

    public final String getCplTitle() {
        return cplTitle;
    }

    public final String getCplId() {
        return cplId;
    }

    public final String getCodeSalle() {
        return codeSalle;
    }
}
