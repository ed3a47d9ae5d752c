package fr.ralvedor.webservice;

import java.util.Date;

/**
 * Snapshot of what is playing. Units differ: timeBeforeFilm and timeBeforeCredits are in seconds,
 * while timeSinceSessionStart is in milliseconds.
 */
public class ProjectionStatus {

    /**
     * Category du Contenu de la playlist.
     */
    private String contentCategory;
    
    /**
     * Titre de la playlist en cours
     */
    private String playlistTitle;
    
    /**
     * Temps avant le commencement du film (en secondes)
     */
    private long timeBeforeFilm;

    /**
     * Temps avant le générique final (en secondes)
     */
    private long timeBeforeCredits;
    
    /**
     * Identifiant du média en cours de lecture.
     */
    private String mediaId = "-1";
    
    /**
     * Identifiant CPL.
     */
    private String identifiantCPL;
    /**
     * Identifiant SPL.
     */
    private String identifiantSPL;
    /**
     * Temps écoulé depuis le début du playlist (seulement de la session active). en ms
     */
    private long timeSinceSessionStart;
    /**
     * Date début de l'event.
     */
    private Date startDate;
    /**
     * Date fin de l'event.
     */
    private Date endDate;
    /**
     * Evenement en cours.
     */
    private boolean event;
    /**
     * Affichage du temps d'avancement de l'event.
     */
    private boolean displayEventProgress;
    
    /**
     * Temps avant le début de l'intermission.
     */
    private long timeBeforeIntermission;
    
    /**
     * Durée de l'intermission.
     */
    private long intermissionDuration;
    
    /**
     * Not derived from intermissionDuration or timeBeforeIntermission. Each of the three is set
     * separately through its own setter.
     */
    private boolean hasIntermission;

    /**
     * mediaId stays "-1" with this constructor and with the one-argument constructor. The other
     * references are null, numbers 0 and flags false.
     */
    public ProjectionStatus() {
        super();
    }
    
    public ProjectionStatus(String contentCategory) {
        super();
        this.contentCategory = contentCategory;
    }
    
        /**
         * The last parameter, startEnd, is stored as endDate. A null mediaId replaces the "-1"
         * default. The event, progress and intermission fields are not set here and keep false or
         * 0.
         */
        public ProjectionStatus(String identifiantSPL, String playlistTitle, long timeSinceSessionStart, long timeBeforeFilm, long timeBeforeCredits, String contentCategory, String mediaId, String identifiantCPL, Date startDate, Date startEnd) {
        super();
        this.identifiantSPL = identifiantSPL;
        this.playlistTitle = playlistTitle;
        this.timeSinceSessionStart = timeSinceSessionStart;
        this.timeBeforeFilm = timeBeforeFilm;
        this.timeBeforeCredits = timeBeforeCredits;
        this.contentCategory = contentCategory;
        this.mediaId = mediaId;
        this.identifiantCPL = identifiantCPL;
        this.startDate = startDate;
        this.endDate = startEnd;
    }

    /**
     * @return the contentCategory
     */
    public String getContentCategory() {
        return contentCategory;
    }

    /**
     * @param contentCategory the contentCategory to set
     */
    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    /**
     * @return the playlistTitle
     */
    public String getPlaylistTitle() {
        return playlistTitle;
    }

    /**
     * @param playlistTitle the playlistTitle to set
     */
    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    /**
     * @return the timeBeforeCredits
     */
    public long getTimeBeforeCredits() {
        return timeBeforeCredits;
    }

    /**
     * @param timeBeforeCredits the timeBeforeCredits to set
     */
    public void setTimeBeforeCredits(long timeBeforeCredits) {
        this.timeBeforeCredits = timeBeforeCredits;
    }

    /**
     * @return the timeBeforeFilm
     */
    public long getTimeBeforeFilm() {
        return timeBeforeFilm;
    }

    /**
     * @param timeBeforeFilm the timeBeforeFilm to set
     */
    public void setTimeBeforeFilm(long timeBeforeFilm) {
        this.timeBeforeFilm = timeBeforeFilm;
    }

    /**
     * Obtient la valeur de l'attribut timeSinceSessionStart.
     * @return l'attribut timeSinceSessionStart.
     */
    public long getTimeSinceSessionStart() {
        return timeSinceSessionStart;
    }

    /**
     * Assigne une valeur à l'attribut timeSinceSessionStart.
     * 
     * @param timeSinceSessionStart la valeur de l'attribut à assigner. 
     */
    public void setTimeSinceSessionStart(long timeSinceSessionStart) {
        this.timeSinceSessionStart = timeSinceSessionStart;
    }

    /**
     * Obtient la valeur de l'attribut identifiantSPL.
     * 
     * @return l'attribut identifiantSPL.
     */
    public String getIdentifiantSPL() {
        return identifiantSPL;
    }

    /**
     * Assigne une valeur à l'attribut identifiantSPL.
     * @param identifiantSPL
     *            la valeur de l'attribut à assigner.
     */
    public void setIdentifiantSPL(String identifiantSPL) {
        this.identifiantSPL = identifiantSPL;
    }

    /**
     * Obtient la valeur de l'attribut mediaId.
     * 
     * @return l'attribut mediaId.
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Assigne une valeur à l'attribut mediaId.
     * 
     * @param mediaId
     *            la valeur de l'attribut à assigner.
     */
    public void setMediaId(String mediaId) {
        // A null value drops the "-1" default.
        this.mediaId = mediaId;
    }

    /**
     * Obtient la valeur de l'attribut identifiantCPL.
     * 
     * @return l'attribut identifiantCPL.
     */
    public String getIdentifiantCPL() {
        return identifiantCPL;
    }

    /**
     * Assigne une valeur à l'attribut identifiantCPL.
     * 
     * @param identifiantCPL
     *            la valeur de l'attribut à assigner.
     */
    public void setIdentifiantCPL(String identifiantCPL) {
        this.identifiantCPL = identifiantCPL;
    }

    /**
     * Obtient la valeur de l'attribut startDate.
     * 
     * @return l'attribut startDate.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Assigne une valeur à l'attribut startDate.
     * 
     * @param startDate
     *            la valeur de l'attribut à assigner.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Obtient la valeur de l'attribut endDate.
     * 
     * @return l'attribut endDate.
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Assigne une valeur à l'attribut endDate.
     * 
     * @param endDate
     *          la valeur de l'attribut à assigner.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the event
     */
    public boolean isEvent() {
        return event;
    }

    /**
     * @param event the event to set
     */
    public void setEvent(boolean event) {
        this.event = event;
    }

    /**
     * @return the displayEventProgress
     */
    public boolean isDisplayEventProgress() {
        return displayEventProgress;
    }

    /**
     * @param displayEventProgress the displayEventProgress to set
     */
    public void setDisplayEventProgress(boolean displayEventProgress) {
        this.displayEventProgress = displayEventProgress;
    }

    public long getTimeBeforeIntermission() {
        return timeBeforeIntermission;
    }

    public void setTimeBeforeIntermission(long timeBeforeIntermission) {
        this.timeBeforeIntermission = timeBeforeIntermission;
    }

    public long getIntermissionDuration() {
        return intermissionDuration;
    }

    public void setIntermissionDuration(long intermissionDuration) {
        this.intermissionDuration = intermissionDuration;
    }

    /**
     * @return the hasIntermission
     */
    public boolean isHasIntermission() {
        return hasIntermission;
    }

    /**
     * @param hasIntermission the hasIntermission to set
     */
    public void setHasIntermission(boolean hasIntermission) {
        this.hasIntermission = hasIntermission;
    }
}
