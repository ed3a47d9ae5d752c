/*
 * Mutable state record for one audio processor. Brand, model, IP address and id are fixed at
 * construction. Room code, connection, power, mute, fader level, active channel, channel map,
 * Atmos content status, version check and the error list are filled in later through setters.
 * Getters return the stored references, so the error vector and the channel map are shared with
 * callers rather than copied.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.HashMap;
import java.util.Vector;

public class AudioProcessorData {

	private String strModele, strMarque, strAdresseIP;
	private int id;
	/**
	 * Stays 0 until setCodeSalle is called.
	 */
	private int codeSalle;
	/**
	 * Starts as an empty vector, so getErreur returns non-null until setErreur replaces it with
	 * whatever is passed, null included.
	 */
	private Vector<String> vErreur=new Vector<String>();
	private int faderLevel;
	/**
	 * All three flags read false until their setters run.
	 */
	private boolean blnIsMute, blnIsConnecte, blnIsAllume;
	private int channelActif;
	/**
	 * Null until setMapChannel is called, so callers must check it before looking up a channel
	 * number.
	 */
	private HashMap<Integer,String> mapChannel=null;
	private int intAtmosContentStatus;
	private boolean blnVersionEquipementOK;
	
	/**
	 * Brand comes before model here, while the fields declare model first, so pass arguments as
	 * marque, modele, address, id.
	 */
	public AudioProcessorData(String strMarque, String strModele, String strAdresseIP, int id){
		this.strMarque=strMarque;
		this.strModele=strModele;
		this.strAdresseIP=strAdresseIP;
		this.id=id;
	}
	
	public final String getModele() {
		return strModele;
	}

	public final int getCodeSalle() {
		return codeSalle;
	}

	public final void setCodeSalle(int codeSalle) {
		this.codeSalle = codeSalle;
	}

	public final String getMarque() {
		return strMarque;
	}

	public final int getId() {
		return id;
	}

	public final String getAdresseIP() {
		return strAdresseIP;
	}
	
	
	public final boolean isConnecte() {
		return blnIsConnecte;
	}

	public final void setConnecte(boolean blnIsConnecte) {
		this.blnIsConnecte = blnIsConnecte;
	}

	
	public final void setFaderLevel(int faderLevel) {
		this.faderLevel = faderLevel;
	}

	public final int getFaderLevel() {
		return faderLevel;
	}
	
	public final boolean isMute() {
		return blnIsMute;
	}

	public final void setMute(boolean blnIsMute) {
		this.blnIsMute = blnIsMute;
	}
		
	public final int getChannelActif() {
		return channelActif;
	}

	public final void setChannelActif(int channelActif) {
		this.channelActif = channelActif;
	}

	public final HashMap<Integer,String> getMapChannel() {
		return mapChannel;
	}

	public final void setMapChannel(HashMap<Integer,String> mapChannel) {
		this.mapChannel = mapChannel;
	}

	
	public final void setErreur(Vector<String> vErreur) {
		this.vErreur = vErreur;
	}

	public final Vector<String> getErreur() {
		return vErreur;
	}

	public final int getAtmosContentStatus() {
		return intAtmosContentStatus;
	}

	public final void setAtmosContentStatus(int intAtmosContentStatus) {
		this.intAtmosContentStatus = intAtmosContentStatus;
	}

	public final boolean isAllume() {
		return blnIsAllume;
	}

	public final void setAllume(boolean blnIsAllume) {
		this.blnIsAllume = blnIsAllume;
	}

	public final boolean isVersionEquipementOK() {
		return blnVersionEquipementOK;
	}

	public final void setVersionEquipementOK(boolean blnVersionEquipementOK) {
		this.blnVersionEquipementOK = blnVersionEquipementOK;
	}
	
	
}
