/*
 * Holds a mutable snapshot of one screen's state. It covers the server communication code, the
 * RAID, projector and disk flags, the scheduler and playback codes, the current SPL and CPL with
 * their titles, ids, durations and positions in seconds, intermission timing and the next
 * scheduled session. The constructor sets only the id and screen number. Every other field keeps
 * its Java default (0, false or null) until a setter writes it, so a reader cannot tell an unset
 * value from a real zero. Identity rests on strId alone: equals and hashCode ignore every status
 * field, so two snapshots with the same id compare equal whatever they report.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;
import java.util.Vector;

/**
 * modèle du statut d'une salle
 */
public class ScreenStatus {

	/**
	 * Sole key for equals and hashCode. It has no setter, so an instance's hash stays stable while
	 * it sits in a hash-based collection.
	 */
	private String strId;
	private int intScreenNumber;
	/**
	 * Integer status code that stays 0 until setIntServerCommunicationStatus is called; this class
	 * stores and returns it without interpreting it.
	 */
	private int intServerCommunicationStatus;
	private boolean blnRaidDegraded;
	private boolean blnRaidActive;
	private boolean blnProjectorConnected;
	private boolean blnLowDiskSpace;
	/**
	 * Scheduler mode and playback state are raw byte codes, stored and returned unchanged. There
	 * is no range check, so any byte from -128 to 127 is accepted.
	 */
	private byte byteSchedulerMode;
	private byte bytePlaybackState;
	private String strSPLTitle;
	/**
	 * Duration and position pairs are in whole seconds. Nothing here keeps a position at or below
	 * its duration, so a remaining-time figure such as 5400 - 1200 = 4200 turns negative if a
	 * position past the end is ever set.
	 */
	private long lngSPLDurationSeconds;
	private long lngSPLPositionSeconds;
	private long lngFilmStartSeconds;
	private long lngCreditsStartSeconds;
	private String strCPLTitle;
	private long lngCPLDurationSeconds;
	private long lngCPLPositionSeconds;
	private Vector<SPLelement> spl;
	/**
	 * The Date setters store the reference they receive, and Date is mutable. A caller who later
	 * changes that Date therefore changes this snapshot too, and getDateServerTime hands out the
	 * same reference.
	 */
	private Date dateNextScheduleDate;
	private Date dateServerTime;
	private String strNextScheduleSPLTitle;
	private byte byteIntermissionStatus;
	private long lngIntermissionDurationSeconds;
	private long lngIntermissionPositionSeconds;
	/**
	 * Kept as a raw long beside the second-based intermission duration and position; this class
	 * converts no units between them.
	 */
	private long lngIntermissionBeginTimestamp;
	private String strSPLid;
	private String strCPLid;
	private String strElementId;
	private byte byteCPLType;
	private String strCPLidFirstFeatureSchedule;
	private String strSerialNumberRetrieved;
	private String strCPLidFirstFeatureNextSession;
	private long offsetTimeMillis;

	/**
	 * The screen number is fixed here and has no setter. strId may be null, and both equals and
	 * hashCode handle that.
	 */
	public ScreenStatus(String strId, int intScreenNumber) {
		this.strId = strId;
		this.intScreenNumber = intScreenNumber;
	}

	public final String getStrId() {
		return strId;
	}

	public final int getIntServerCommunicationStatus() {
		return intServerCommunicationStatus;
	}

	public final void setIntServerCommunicationStatus(int intServerCommunicationStatus) {
		this.intServerCommunicationStatus = intServerCommunicationStatus;
	}

	public final boolean getBlnRaidDegraded() {
		return blnRaidDegraded;
	}

	public final void setBlnRaidDegraded(boolean blnRaidDegraded) {
		this.blnRaidDegraded = blnRaidDegraded;
	}

	public final boolean getBlnRaidActive() {
		return blnRaidActive;
	}

	public final void setBlnRaidActive(boolean blnRaidActive) {
		this.blnRaidActive = blnRaidActive;
	}

	public final boolean getBlnProjectorConnected() {
		return blnProjectorConnected;
	}

	public final void setBlnProjectorConnected(boolean blnProjectorConnected) {
		this.blnProjectorConnected = blnProjectorConnected;
	}

	public final void setBlnLowDiskSpace(boolean blnLowDiskSpace) {
		this.blnLowDiskSpace = blnLowDiskSpace;
	}

	public final byte getByteSchedulerMode() {
		return byteSchedulerMode;
	}

	public final void setByteSchedulerMode(byte byteSchedulerMode) {
		this.byteSchedulerMode = byteSchedulerMode;
	}

	public final byte getBytePlaybackState() {
		return bytePlaybackState;
	}

	public final void setBytePlaybackState(byte bytePlaybackState) {
		this.bytePlaybackState = bytePlaybackState;
	}

	public final String getStrSPLTitle() {
		return strSPLTitle;
	}

	public final void setStrSPLTitle(String strSPLTitle) {
		this.strSPLTitle = strSPLTitle;
	}

	public final long getLngSPLDurationSeconds() {
		return lngSPLDurationSeconds;
	}

	public final void setLngSPLDurationSeconds(long lngSPLDurationSeconds) {
		this.lngSPLDurationSeconds = lngSPLDurationSeconds;
	}

	public final long getLngSPLPositionSeconds() {
		return lngSPLPositionSeconds;
	}

	public final void setLngSPLPositionSeconds(long lngSPLPositionSeconds) {
		this.lngSPLPositionSeconds = lngSPLPositionSeconds;
	}

	public final void setLngFilmStartSeconds(long lngFilmStartSeconds) {
		this.lngFilmStartSeconds = lngFilmStartSeconds;
	}

	public final void setLngCreditsStartSeconds(long lngCreditsStartSeconds) {
		this.lngCreditsStartSeconds = lngCreditsStartSeconds;
	}

	public final String getStrCPLTitle() {
		return strCPLTitle;
	}

	public final void setStrCPLTitle(String strCPLTitle) {
		this.strCPLTitle = strCPLTitle;
	}

	public final long getLngCPLDurationSeconds() {
		return lngCPLDurationSeconds;
	}

	public final void setLngCPLDurationSeconds(long lngCPLDurationSeconds) {
		this.lngCPLDurationSeconds = lngCPLDurationSeconds;
	}

	public final long getLngCPLPositionSeconds() {
		return lngCPLPositionSeconds;
	}

	public final void setLngCPLPositionSeconds(long lngCPLPositionSeconds) {
		this.lngCPLPositionSeconds = lngCPLPositionSeconds;
	}

	public final void setDateNextScheduleDate(Date dateNextScheduleDate) {
		this.dateNextScheduleDate = dateNextScheduleDate;
	}

	public final Date getDateServerTime() {
		return dateServerTime;
	}

	public final void setDateServerTime(Date dateServerTime) {
		this.dateServerTime = dateServerTime;
	}

	public final void setStrNextScheduleSPLTitle(String strNextScheduleSPLTitle) {
		this.strNextScheduleSPLTitle = strNextScheduleSPLTitle;
	}

	public final long getLngIntermissionBeginTimestamp() {
		return lngIntermissionBeginTimestamp;
	}

	public final void setLngIntermissionBeginTimestamp(long lngIntermissionBeginTimestamp) {
		this.lngIntermissionBeginTimestamp = lngIntermissionBeginTimestamp;
	}

	public final long getLngIntermissionDurationSeconds() {
		return lngIntermissionDurationSeconds;
	}

	public final void setLngIntermissionDurationSeconds(long lngIntermissionDurationSeconds) {
		this.lngIntermissionDurationSeconds = lngIntermissionDurationSeconds;
	}

	public final long getLngIntermissionPositionSeconds() {
		return lngIntermissionPositionSeconds;
	}

	public final void setLngIntermissionPositionSeconds(long lngIntermissionPositionSeconds) {
		this.lngIntermissionPositionSeconds = lngIntermissionPositionSeconds;
	}

	public final byte getByteIntermissionStatus() {
		return byteIntermissionStatus;
	}

	public final void setByteIntermissionStatus(byte byteIntermissionStatus) {
		this.byteIntermissionStatus = byteIntermissionStatus;
	}

	public final String getStrCPLid() {
		return strCPLid;
	}

	public final void setStrCPLid(String strCPLid) {
		this.strCPLid = strCPLid;
	}

	public final String getStrElementId() {
		return strElementId;
	}

	public final void setStrElementId(String strElementId) {
		this.strElementId = strElementId;
	}

	public final String getStrSPLid() {
		return strSPLid;
	}

	public final void setStrSPLid(String strSPLid) {
		this.strSPLid = strSPLid;
	}

	public final byte getByteCPLType() {
		return byteCPLType;
	}

	public final void setByteCPLType(byte byteCPLType) {
		this.byteCPLType = byteCPLType;
	}

	public final void setStrCPLidFirstFeatureSchedule(String strCPLidFirstFeatureSchedule) {
		this.strCPLidFirstFeatureSchedule = strCPLidFirstFeatureSchedule;
	}

	public final String getStrCPLidFirstFeatureSchedule() {
		return strCPLidFirstFeatureSchedule;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Combines the one field with the 7/89 pattern: a null strId contributes 0, giving 89 * 7
		// = 623, and otherwise the result is 623 + strId.hashCode(), with int overflow wrapping
		// silently. It must stay in step with equals, which compares the same field.
		hash = 89 * hash + (this.strId != null ? this.strId.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Compares exact classes rather than using instanceof, so an instance of any subclass is
		// never equal to a plain ScreenStatus even when the ids match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ScreenStatus other = (ScreenStatus) obj;
		// Null-aware comparison: two null ids are equal, a null and a non-null id are not, and
		// otherwise String.equals decides.
		if ((this.strId == null) ? (other.strId != null) : !this.strId.equals(other.strId)) {
			return false;
		}
		return true;
	}

	public final String getStrSerialNumberRetrieved() {
		return strSerialNumberRetrieved;
	}

	public final void setStrSerialNumberRetrieved(String strSerialNumberRetrieved) {
		this.strSerialNumberRetrieved = strSerialNumberRetrieved;
	}

	public final void setStrCPLidFirstFeatureNextSession(String strCPLidFirstFeatureNextSession) {
		this.strCPLidFirstFeatureNextSession = strCPLidFirstFeatureNextSession;
	}

	public final void setOffsetTimeMillis(long offsetTimeMillis) {
		this.offsetTimeMillis = offsetTimeMillis;
	}
}
