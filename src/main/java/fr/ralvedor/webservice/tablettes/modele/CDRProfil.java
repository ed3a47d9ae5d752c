/*
 * Holds one profile: an id, a name and a time window in milliseconds, all fixed at construction,
 * plus optional settings that callers fill in one at a time through setters. The constructor reads
 * the system clock once per flag to class the window as current or upcoming. Every other member is
 * a plain get/set pair with no validation, so any value, including null, is stored and returned as
 * given.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Boxed fields other than id, name, dates, activate and planned are null until set. Unboxing them,
 * for example isForwardRewind() into a boolean, throws NullPointerException.
 */
public class CDRProfil {

	/**
	 * The fields have no access modifier, so any class in this package can read or assign them
	 * directly, bypassing the setters and the constructor.
	 */
	Integer id;
	String profileName;
	Long beginDate;
	Long endDate;
	Boolean activate;
	Boolean planned;
	String password;
	Integer auditorium;
	Boolean shutter;
	Boolean lamp;
	Boolean volume;
	Boolean mute;
	/**
	 * volumeMax is stored as given with no range check, so any bound on it must be enforced by the
	 * caller.
	 */
	Float volumeMax;
	Boolean screenLight;
	String screenLightOn;
	String screenLightOff;
	Boolean auditoriumLight;
	/**
	 * The three level flags and their macro strings are set independently of auditoriumLight and
	 * of each other, so nothing here stops several levels from being enabled at once.
	 */
	Boolean auditoriumLight0;
	Boolean auditoriumLight50;
	Boolean auditoriumLight100;
	String auditoriumLight0Macros;
	String auditoriumLight50Macros;
	String auditoriumLight100Macros;
	Boolean forwardRewind;
	/**
	 * The setters assign the caller's list itself rather than a copy, so later changes to that
	 * list show up in this profile.
	 */
	ArrayList<CDRProfilMacros> macros;
	ArrayList<Integer> imageFormats;
	ArrayList<Integer> soundFormats;
	ArrayList<String> playlists;

	/**
	 * The int and long arguments are boxed into id, beginDate and endDate, so their getters return
	 * non-null values unless package code reassigns the fields directly.
	 */
	public CDRProfil(int profileId, String profileName, long begin, long end) {
		this.id = profileId;
		this.profileName = profileName;
		this.beginDate = begin;
		this.endDate = end;
		// activate and planned are computed once here and never recomputed, so an instance kept
		// past beginDate or endDate reports stale values. Both comparisons are strict. With
		// begin=1000 and end=2000, now=1500 gives activate=true and planned=false. At now=1000
		// both are false, and at now=2000 both are false as well.
		this.activate = (beginDate < Calendar.getInstance().getTimeInMillis() && endDate > Calendar.getInstance().getTimeInMillis());
		// Outside the window, activate is false in both directions, and only planned tells the two
		// apart. With begin=1000 and end=2000, now=500 gives planned=true, while now=2500 gives
		// planned=false, so an expired profile is neither active nor planned.
		this.planned = beginDate > Calendar.getInstance().getTimeInMillis();
	}

	public final Integer getId() {
		return id;
	}

	public final Long getBeginDate() {
		return beginDate;
	}

	public final Long getEndDate() {
		return endDate;
	}

	public final String getProfileName() {
		return profileName;
	}

	public final Integer getAuditorium() {
		return auditorium;
	}

	public final void setAuditorium(Integer auditorium) {
		this.auditorium = auditorium;
	}

	public final Boolean getShutter() {
		return shutter;
	}

	public final void setShutter(Boolean shutter) {
		this.shutter = shutter;
	}

	public final Boolean getLamp() {
		return lamp;
	}

	public final void setLamp(Boolean lamp) {
		this.lamp = lamp;
	}

	public final Boolean getVolume() {
		return volume;
	}

	public final void setVolume(Boolean volume) {
		this.volume = volume;
	}

	public final Boolean getMute() {
		return mute;
	}

	public final void setMute(Boolean mute) {
		this.mute = mute;
	}

	public final Float getVolumeMax() {
		return volumeMax;
	}

	public final void setVolumeMax(Float volumeMax) {
		this.volumeMax = volumeMax;
	}

	public final Boolean getScreenLight() {
		return screenLight;
	}

	public final void setScreenLight(Boolean screenLight) {
		this.screenLight = screenLight;
	}

	public final String getScreenLightOn() {
		return screenLightOn;
	}

	public final void setScreenLightOn(String screenLightOn) {
		this.screenLightOn = screenLightOn;
	}

	public final String getScreenLightOff() {
		return screenLightOff;
	}

	public final void setScreenLightOff(String screenLightOff) {
		this.screenLightOff = screenLightOff;
	}

	public final Boolean getAuditoriumLight() {
		return auditoriumLight;
	}

	public final void setAuditoriumLight(Boolean auditoriumLight) {
		this.auditoriumLight = auditoriumLight;
	}

	public final Boolean getAuditoriumLight0() {
		return auditoriumLight0;
	}

	public final void setAuditoriumLight0(Boolean auditoriumLight0) {
		this.auditoriumLight0 = auditoriumLight0;
	}

	public final Boolean getAuditoriumLight50() {
		return auditoriumLight50;
	}

	public final void setAuditoriumLight50(Boolean auditoriumLight50) {
		this.auditoriumLight50 = auditoriumLight50;
	}

	public final Boolean getAuditoriumLight100() {
		return auditoriumLight100;
	}

	public final void setAuditoriumLight100(Boolean auditoriumLight100) {
		this.auditoriumLight100 = auditoriumLight100;
	}

	public final String getAuditoriumLight0Macros() {
		return auditoriumLight0Macros;
	}

	public final void setAuditoriumLight0Macros(String auditoriumLight0Macros) {
		this.auditoriumLight0Macros = auditoriumLight0Macros;
	}

	public final String getAuditoriumLight50Macros() {
		return auditoriumLight50Macros;
	}

	public final void setAuditoriumLight50Macros(String auditoriumLight50Macros) {
		this.auditoriumLight50Macros = auditoriumLight50Macros;
	}

	public final String getAuditoriumLight100Macros() {
		return auditoriumLight100Macros;
	}

	public final void setAuditoriumLight100Macros(String auditoriumLight100Macros) {
		this.auditoriumLight100Macros = auditoriumLight100Macros;
	}

	public final Boolean isForwardRewind() {
		return forwardRewind;
	}

	public final void setForwardRewind(Boolean forwardRewind) {
		this.forwardRewind = forwardRewind;
	}

	/**
	 * The password is kept and returned exactly as set, with no encoding, unlike the area name
	 * that AudioPlayerArea stores in Base64.
	 */
	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns the stored list itself, so callers share it, or null if setMacros was never called.
	 */
	public final ArrayList<CDRProfilMacros> getMacros() {
		return macros;
	}

	public final void setMacros(ArrayList<CDRProfilMacros> macros) {
		this.macros = macros;
	}

	public final ArrayList<Integer> getImageFormats() {
		return imageFormats;
	}

	public final void setImageFormats(ArrayList<Integer> imageFormats) {
		this.imageFormats = imageFormats;
	}

	public final ArrayList<Integer> getSoundFormats() {
		return soundFormats;
	}

	public final void setSoundFormats(ArrayList<Integer> soundFormats) {
		this.soundFormats = soundFormats;
	}

	public final ArrayList<String> getPlaylists() {
		return playlists;
	}

	public final void setPlaylists(ArrayList<String> playlists) {
		this.playlists = playlists;
	}
	
	
}
