/*
 * Holds one playlist's description as a plain value object: the ordered element vector, identity
 * and title, format and display flags, durations in seconds, a minimum age and a generic pack. The
 * constructor fixes the core attributes, which then have getters only. Ambient music, media and
 * ticketing identifiers, language, format, the three positions, the origin flags and the
 * modification date are filled in afterwards through setters. No method validates or derives
 * anything; each getter returns the stored value as is.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;
import java.util.Vector;

public class SPLcontent {

	/**
	 * Holds the reference passed to the constructor, not a copy, so the caller and getSPLelements
	 * share the same vector and a change through either is seen by both.
	 */
	private Vector<SPLelementTMS> SPLelements;
	private String strSPLid;
	private String strDisplayMode;
	private boolean blnPlaylistTemplate;
	private boolean bln3DPlaylist;
	private String strPlaylistFormat;
	/**
	 * Both durations are kept in seconds exactly as the constructor received them; nothing here
	 * converts, adds or checks them.
	 */
	private long lngDurationSecondes;
	private long lngStartMovieSecondes;
	private int intMinimumAge;
	private GenericPack genericPack;
	private String strSPLtitle;
	private boolean blnHFRplaylist;
	private String strAmbientMusicName;
	/**
	 * Stays 0, just as the other setter-only fields stay null or false, until setAmbientMusicDelay
	 * is called.
	 */
	private int nAmbientMusicDelay;
	private boolean blnIgnoreOnDigitalSignage;
	private String strMediaId;
	private boolean blnScheduleByShortStart;
	private boolean blnIntermissionPack;
	/**
	 * Separate from strPlaylistFormat: that one comes from the constructor, this one only from
	 * setFormat, and neither is read to fill the other.
	 */
	private String strFormat;
	private String strLanguage;
	/**
	 * The three positions start at -2 rather than Java's default 0 and keep it until their setters
	 * run, so a getter called earlier returns -2.
	 */
	private int nMoviePosition = -2;
	private int nShortPosition = -2;
	private int nTagPosition = -2;
	private String strTicketingId;
	private boolean blnPlaylistWeischer;
	private String strPlaylistAudio;
	private boolean headofficeOrigin;
	private Date modificationdate;
	private boolean hypervisorOrigin;

	/**
	 * Assigns each argument to its field with no checks, so nulls and negative durations are
	 * stored as given. The boolean arguments from hfrPlaylist onward are easy to swap, because
	 * intermissionPack precedes scheduleByShortStart in the signature while the fields are
	 * declared the other way round.
	 */
	public SPLcontent(Vector<SPLelementTMS> splElements, String splId, String displayMode, boolean playlistTemplate,
			boolean playlist3D, String playlistFormat, String playlistAudio, long durationSecondes,
			long startMovieSecondes, int minimumAge, GenericPack genericPack, String splTitle, boolean hfrPlaylist,
			boolean ignoreOnDigitalSignage, boolean intermissionPack, boolean scheduleByShortStart,
			boolean playlistWeischer) {
		super();
		this.SPLelements = splElements;
		this.strSPLid = splId;
		this.strDisplayMode = displayMode;
		this.blnPlaylistTemplate = playlistTemplate;
		this.bln3DPlaylist = playlist3D;
		this.strPlaylistFormat = playlistFormat;
		this.lngDurationSecondes = durationSecondes;
		this.lngStartMovieSecondes = startMovieSecondes;
		this.intMinimumAge = minimumAge;
		this.genericPack = genericPack;
		this.strSPLtitle = splTitle;
		this.blnHFRplaylist = hfrPlaylist;
		this.blnIgnoreOnDigitalSignage = ignoreOnDigitalSignage;
		this.blnScheduleByShortStart = scheduleByShortStart;
		this.blnIntermissionPack = intermissionPack;
		this.blnPlaylistWeischer = playlistWeischer;
		this.strPlaylistAudio = playlistAudio;
	}

	/**
	 * Returns the shared vector itself, so a caller that adds or removes elements changes this
	 * playlist's contents.
	 */
	public final Vector<SPLelementTMS> getSPLelements() {
		return SPLelements;
	}

	public final boolean isPlaylistTemplate() {
		return blnPlaylistTemplate;
	}

	public final long getDurationSecondes() {
		return lngDurationSecondes;
	}

	public final long getStartMovieSecondes() {
		return lngStartMovieSecondes;
	}

	public final int getMinimumAge() {
		return intMinimumAge;
	}

	public final String getDisplayMode() {
		return strDisplayMode;
	}

	public final String getPlaylistFormat() {
		return strPlaylistFormat;
	}

	public final String getSPLid() {
		return strSPLid;
	}

	public final String getSPLtitle() {
		return strSPLtitle;
	}

	public final GenericPack getGenericPack() {
		return genericPack;
	}

	public final boolean isHFRplaylist() {
		return blnHFRplaylist;
	}

	public final String getAmbientMusicName() {
		return strAmbientMusicName;
	}

	public final void setAmbientMusicName(String ambientMusicName) {
		this.strAmbientMusicName = ambientMusicName;
	}

	public final int getAmbientMusicDelay() {
		return nAmbientMusicDelay;
	}

	public final void setAmbientMusicDelay(int ambientMusicDelay) {
		this.nAmbientMusicDelay = ambientMusicDelay;
	}

	public final boolean isIgnoreOnDigitalSignage() {
		return blnIgnoreOnDigitalSignage;
	}

	public final String getMediaId() {
		return strMediaId;
	}

	public final void setMediaId(String mediaId) {
		this.strMediaId = mediaId;
	}

	public final boolean isScheduleByShortStart() {
		return blnScheduleByShortStart;
	}

	public final boolean isIntermissionPack() {
		return blnIntermissionPack;
	}

	public final String getLanguage() {
		return strLanguage;
	}

	public final void setLanguage(String language) {
		this.strLanguage = language;
	}

	public final String getFormat() {
		return strFormat;
	}

	public final void setFormat(String format) {
		this.strFormat = format;
	}

	public final int getMoviePosition() {
		return nMoviePosition;
	}

	public final void setMoviePosition(int moviePosition) {
		this.nMoviePosition = moviePosition;
	}

	public final int getShortPosition() {
		return nShortPosition;
	}

	public final void setShortPosition(int shortPosition) {
		this.nShortPosition = shortPosition;
	}

	public final int getTagPosition() {
		return nTagPosition;
	}

	public final void setTagPosition(int tagPosition) {
		this.nTagPosition = tagPosition;
	}

	public final String getTicketingId() {
		return strTicketingId;
	}

	public final void setTicketingId(String ticketingId) {
		this.strTicketingId = ticketingId;
	}

	public final boolean isPlaylistWeischer() {
		return blnPlaylistWeischer;
	}

	public final void setPlaylistWeischer(boolean playlistWeischer) {
		this.blnPlaylistWeischer = playlistWeischer;
	}

	public final boolean is3DPlaylist() {
		return bln3DPlaylist;
	}

	public final String getPlaylistAudio() {
		return strPlaylistAudio;
	}

	/**
	 * The getter and setter pass the same Date reference through, so mutating the returned Date
	 * also changes the value held here.
	 */
	public final Date getModificationdate() {
		return modificationdate;
	}

	public final void setModificationdate(Date modificationDate) {
		this.modificationdate = modificationDate;
	}

	public final boolean isHeadofficeOrigin() {
		return headofficeOrigin;
	}

	public final void setHeadofficeOrigin(boolean headofficeOrigin) {
		this.headofficeOrigin = headofficeOrigin;
	}

	public final boolean isHypervisorOrigin() {
		return hypervisorOrigin;
	}

	public final void setHypervisorOrigin(boolean hypervisorOrigin) {
		this.hypervisorOrigin = hypervisorOrigin;
	}

}
