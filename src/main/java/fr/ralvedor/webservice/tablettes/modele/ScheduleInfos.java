/*
 * Carries one scheduled show for the tablet service: schedule and playlist identifiers, date,
 * title, duration in seconds, a status code with the faulty CPL and its message, ticketing details
 * and event display flags. One constructor takes the five core values directly; the other copies
 * every field out of a ScheduleEntry2 and skips nested parts that are null. Most attributes also
 * have setters, so callers can adjust or complete the object after construction. The schedule and
 * playlist identifiers, date, title and duration have no setters and stay as built.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;

import java.util.Date;

public class ScheduleInfos {

	private String strScheduleID;
	private String strSplId;
	private Date dateSchedule;
	private Date dateMovieStart;
	private String strSPLtitle;
	private long lngSPLdurationSeconds;
	/**
	 * Status code as a short, filled from the content's code in the copy constructor; it stays 0
	 * when that content is null and setStatus is never called.
	 */
	private short byteStatus;
	private String strFaultyCPL;
	private String strFaultyCPLTitle;
	private String strErrorMsg;
	/**
	 * Starts false, and the copy constructor sets it false again, so only setTicketingOrigin can
	 * make it true.
	 */
	private boolean blnTicketingOrigin = false;
	/**
	 * Explicitly null, so when the source entry has no extra part getTicketingCPLid returns null.
	 */
	private String strTicketingCPLid = null;
	private String strTicketingId;
	private String strTicketingDepth;
	private String strTicketingVersion;
	private String strTicketingTitle;
	private String strScreenIP;
	private String strEventMedia;
	private boolean isEvent;
	private String strSplMovieId;
	private String strSplMovieTitle;
	private boolean blnDisplayTicketing;
	private boolean blnDisplayEventProgress;
	private String strEventFormat;
	private String strEventLanguage;
	private boolean blnEventWheelchairAccess;
	private boolean blnIgnoreForAutomation;
	private String strCplIdHypervisor;
	private boolean blnErrorScheduleHypervisor;

	/**
	 * Sets only the five core values; status is 0, booleans are false and the other strings are
	 * null until setters fill them.
	 */
	public ScheduleInfos(String scheduleId, String splId, Date prmScheduleDate, String prmSplTitle, long durationSeconds) {
		super();
		this.strScheduleID = scheduleId;
		this.strSplId = splId;
		this.dateSchedule = prmScheduleDate;
		this.strSPLtitle = prmSplTitle;
		this.lngSPLdurationSeconds = durationSeconds;
	}

	/**
	 * Expects a non-null entry. Each nested part is checked for null before its toString or
	 * getters are used, so a missing session, room, content, content source or extra leaves the
	 * matching fields at their defaults.
	 */
	public ScheduleInfos(ScheduleEntry2 scheduleInfos) {
		super();
		TextHolder identifier;
		// The session is fetched once into identifier, so the null test and the toString call use
		// the same value.
		if ((identifier=scheduleInfos.getSession()) != null)
			this.strScheduleID = identifier.toString();
		
		if (scheduleInfos.getRoom() != null)
			this.strSplId = scheduleInfos.getRoom().toString();
		
		this.dateSchedule = scheduleInfos.getDate();
		this.strSPLtitle = scheduleInfos.getTitle();
		this.lngSPLdurationSeconds = scheduleInfos.getDuration();
		// getContent is called again for each use rather than kept in a local, so the null check
		// and the four reads rely on it returning the same non-null object each time.
		if (scheduleInfos.getContent() != null) {
			this.byteStatus = scheduleInfos.getContent().getCode();
			if (scheduleInfos.getContent().getSource() != null)
				this.strFaultyCPL = scheduleInfos.getContent().getSource().toString();
			this.strFaultyCPLTitle = scheduleInfos.getContent().getName();
			this.strErrorMsg = scheduleInfos.getContent().getDisplayTitle();
		}
		this.blnTicketingOrigin = false;
		if (scheduleInfos.getExtra() != null)
			this.strTicketingCPLid = scheduleInfos.getExtra().getText();

		// From here on each value is copied straight from the entry's accessors with no null
		// check, so a null returned by any of them is stored as null.
		this.strTicketingId = scheduleInfos.getName();
		this.strTicketingDepth = scheduleInfos.getType();
		this.strTicketingVersion = scheduleInfos.getLabel();
		this.strScreenIP = scheduleInfos.getCode();
		this.strEventMedia = scheduleInfos.getLanguage();
		this.isEvent = scheduleInfos.isDubbed();
		this.strTicketingTitle = scheduleInfos.getVersion();
		this.blnDisplayTicketing = scheduleInfos.isSubtitled();
		this.blnDisplayEventProgress = scheduleInfos.isHd();
		this.strEventFormat = scheduleInfos.getFormat();
		this.strEventLanguage = scheduleInfos.getAudio();
		this.blnEventWheelchairAccess = scheduleInfos.isLocked();
		this.blnIgnoreForAutomation = scheduleInfos.isExpired();
		this.strCplIdHypervisor = scheduleInfos.getSource(); 
		this.blnErrorScheduleHypervisor = scheduleInfos.isBooked();  
	}

	public final long getDurationSeconds() {
		return lngSPLdurationSeconds;
	}

	public final String getSplId() {
		return strSplId;
	}

	public final String getSPLtitle() {
		return strSPLtitle;
	}

	public final boolean isTicketingOrigin() {
		return blnTicketingOrigin;
	}

	public final void setTicketingOrigin(boolean ticketingOrigin) {
		this.blnTicketingOrigin = ticketingOrigin;
	}

	public final short getStatus() {
		return byteStatus;
	}

	public final void setStatus(short status) {
		this.byteStatus = status;
	}

	public final Date getScheduleDate() {
		return dateSchedule;
	}

	public final String getTicketingDepth() {
		return strTicketingDepth;
	}

	public final void setTicketingDepth(String ticketingDepth) {
		this.strTicketingDepth = ticketingDepth;
	}

	public final String getTicketingId() {
		return strTicketingId;
	}

	public final void setTicketingId(String ticketingId) {
		this.strTicketingId = ticketingId;
	}

	public final String getTicketingVersion() {
		return strTicketingVersion;
	}

	public final void setTicketingVersion(String ticketingVersion) {
		this.strTicketingVersion = ticketingVersion;
	}

	public final String getErrorMsg() {
		return strErrorMsg;
	}

	public final void setErrorMsg(String errorMsg) {
		this.strErrorMsg = errorMsg;
	}

	public final String getFaultyCPL() {
		return strFaultyCPL;
	}

	public final void setFaultyCPL(String faultyCpl) {
		this.strFaultyCPL = faultyCpl;
	}

	public final String getTicketingCPLid() {
		return strTicketingCPLid;
	}

	public final void setTicketingCPLid(String ticketingCplId) {
		this.strTicketingCPLid = ticketingCplId;
	}

	public final String getScreenIP() {
		return strScreenIP;
	}

	public final void setScreenIP(String screenIp) {
		this.strScreenIP = screenIp;
	}

	public final String getScheduleID() {
		return strScheduleID;
	}

	public final String getFaultyCPLTitle() {
		return strFaultyCPLTitle;
	}

	public final void setFaultyCPLTitle(String faultyCplTitle) {
		this.strFaultyCPLTitle = faultyCplTitle;
	}

	public final String getEventMedia() {
		return strEventMedia;
	}

	public final void setEventMedia(String eventMedia) {
		this.strEventMedia = eventMedia;
	}

	public final boolean isEvent() {
		return isEvent;
	}

	public final void setEvent(boolean event) {
		this.isEvent = event;
	}

	public final String getTicketingTitle() {
		return strTicketingTitle;
	}

	public final void setDateMovieStart(Date prmDate) {
		this.dateMovieStart = prmDate;
	}

	public final void setSplMovieId(String splMovieId) {
		this.strSplMovieId = splMovieId;
	}

	public final void setSplMovieTitle(String splMovieTitle) {
		this.strSplMovieTitle = splMovieTitle;
	}

	public final boolean isDisplayTicketing() {
		return blnDisplayTicketing;
	}

	public final void setDisplayTicketing(boolean displayTicketing) {
		this.blnDisplayTicketing = displayTicketing;
	}

	public final boolean isDisplayEventProgress() {
		return blnDisplayEventProgress;
	}

	public final void setDisplayEventProgress(boolean displayEventProgress) {
		this.blnDisplayEventProgress = displayEventProgress;
	}

	public final String getEventFormat() {
		return strEventFormat;
	}

	public final void setEventFormat(String eventFormat) {
		this.strEventFormat = eventFormat;
	}

	public final String getEventLanguage() {
		return strEventLanguage;
	}

	public final void setEventLanguage(String eventLanguage) {
		this.strEventLanguage = eventLanguage;
	}

	public final boolean isEventWheelchairAccess() {
		return blnEventWheelchairAccess;
	}

	public final void setEventWheelchairAccess(boolean eventWheelchairAccess) {
		this.blnEventWheelchairAccess = eventWheelchairAccess;
	}
	
	public final boolean isIgnoreForAutomation() {
		return blnIgnoreForAutomation;
	}
	
	public final void setIgnoreForAutomation(boolean ignoreForAutomation) {
		this.blnIgnoreForAutomation = ignoreForAutomation;
	}
	
	public final boolean isErrorScheduleHypervisor() {
		return blnErrorScheduleHypervisor;
	} 
}
