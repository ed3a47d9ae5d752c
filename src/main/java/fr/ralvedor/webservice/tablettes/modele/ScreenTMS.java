/*
 * Holds the configuration of one screen's server and its attached devices. This covers identity
 * and server type, serial number and key hash, server, projector and content addresses,
 * remote-access protocols and credentials, camera settings, the audio processor and player,
 * projectors, automation boxes, versions, certificates, server error messages, calibration, the
 * slave link, macros, triggers and library choices. Identity fields are fixed by the constructor
 * and everything else is filled through setters. Collection getters and setters pass the list
 * reference itself, so mutating a returned list mutates this object. setCalibration and
 * setAudioPlayer accept other model types and store a newly built wrapper. No equals or hashCode
 * is defined, so instances compare by reference.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;

import java.util.ArrayList;
import java.util.Vector;

public class ScreenTMS {

	/**
	 * strId, intScreenNumber, intServerType and bReferentMacro are written only by the constructor
	 * and have getters but no setters. Changing any of them means building a new instance.
	 */
	private String strId;
	private int intScreenNumber;
	private int intServerType;
	private boolean bReferentMacro;
	private boolean bUseFXP;
	private String strSerialNumber;
	private String strPublicKeyHash;
	/**
	 * The remote-access flags, protocol strings and credential strings are independent fields.
	 * Setting a flag to false leaves the matching protocol, login and password values as they
	 * were.
	 */
	private boolean blnServerRemoteAccess;
	private String strServerProtocolRemoteAccess;
	private String strServerVNCPassword;
	private String strProjectorVNCPassword;
	private String strServerLoginHTTP;
	private String strServerPasswordHTTP;
	private String strProjectorLoginHTTP;
	private String strProjectorPasswordHTTP;
	private boolean blnProjectorRemoteAccess;
	private String strProjectorProtocolRemoteAccess;
	private String strProjectorIPAdress;
	private String strServerIpAdress;
	private String strCameraIpUrl;
	private String strCameraIpCrop;
	/**
	 * Stored exactly as passed to setAudioProc, with no conversion, unlike audioPlayer and
	 * calibration. It is null until that setter runs.
	 */
	private AudioProcessorData audioProc;
	/**
	 * listProjector, listAutomationBox, listCertificat and vErreurServeur start null, unlike the
	 * macro, trigger and library lists, which start empty. Readers must check these four for null
	 * before iterating them.
	 */
	private ArrayList<ProjectorData> listProjector;
	private ArrayList<AutomationBox> listAutomationBox;
	private String strCameraIpImage;
	private String strVersionSoft;
	private String strVersionHard;
	private String strProductName;
	private ArrayList<String> listCertificat;
	/**
	 * Held as a Vector, whose individual methods are synchronized, whereas the other lists here
	 * are plain ArrayLists. The setter simply swaps the reference.
	 */
	private Vector<String> vErreurServeur;
	private String strAdresseIPContenu;
	/**
	 * Holds a ScreenCalibration built from a CalibrationAction, not the action itself; only
	 * setCalibration writes it.
	 */
	private ScreenCalibration calibration;
	private boolean bAutomaticTransferEnable;
	private String strIpContentAddress;
	private String strIngestLogin;
	private String strIngestPassword;
	private String strInventoryLogin;
	private String strInventoryPassword;
	/**
	 * Holds an AudioPlayerTMS wrapper, written only by setAudioPlayer from an AudioPlayer
	 * argument.
	 */
	private AudioPlayerTMS audioPlayer;
	/**
	 * Both fields start at -1 rather than the int default 0, which lets 0 be stored as a real
	 * value. The two setters are independent, and nothing here keeps the pair consistent with each
	 * other.
	 */
	private int slaveOf = -1;
	private int slaveOfScreenNumber = -1;
	/**
	 * Initialized to empty lists so a fresh instance returns a non-null list from each getter. If
	 * a setter is later passed null, that empty list is replaced and the getter returns null.
	 */
	private ArrayList<ListElementMacros> listReferentMacro =new ArrayList<ListElementMacros>() ;
	private ArrayList<ListElementMacros> listScreenMacro =new ArrayList<ListElementMacros>() ;
	private ArrayList<ListElementTriggers> listReferentTrigger = new ArrayList<ListElementTriggers>();
	private ArrayList<ListElementTriggers> listScreenTrigger = new ArrayList<ListElementTriggers>();
	private boolean bln4K;
	/**
	 * Starts empty. strDefaultServerLibrary is a separate field, and nothing checks that it
	 * appears in this list.
	 */
	private ArrayList<String> serverLibraryList = new ArrayList<String>();
	private String strDefaultServerLibrary;
	private boolean blnAtmos;

	/**
	 * Field initializers have already run when this body executes, so the macro, trigger and
	 * library lists exist and both slave fields are -1. The constructor itself sets only the four
	 * identity values.
	 */
	public ScreenTMS(String strId, int intScreenNumber, int intServerType, boolean bReferentMacro) {
		this.strId = strId;
		this.intScreenNumber = intScreenNumber;
		this.intServerType = intServerType;
		this.bReferentMacro = bReferentMacro;

	}

	public final int getIntScreenNumber() {
		return intScreenNumber;
	}

	public final String getStrId() {
		return strId;
	}

	public final int getIntServerType() {
		return intServerType;
	}

	public final boolean getBReferentMacro() {
		return bReferentMacro;
	}

	public final boolean getBUseFXP() {
		return bUseFXP;
	}

	public final void setBUseFXP(boolean bUseFXP) {
		this.bUseFXP = bUseFXP;
	}

	public final String getStrPublicKeyHash() {
		return strPublicKeyHash;
	}

	public final void setStrPublicKeyHash(String strPublicKeyHash) {
		this.strPublicKeyHash = strPublicKeyHash;
	}

	public final String getStrSerialNumber() {
		return strSerialNumber;
	}

	public final void setStrSerialNumber(String strSerialNumber) {
		this.strSerialNumber = strSerialNumber;
	}

	public final boolean getBlnProjectorRemoteAccess() {
		return blnProjectorRemoteAccess;
	}

	public final void setBlnProjectorRemoteAccess(boolean blnProjectorRemoteAccess) {
		this.blnProjectorRemoteAccess = blnProjectorRemoteAccess;
	}

	public final boolean getBlnServerRemoteAccess() {
		return blnServerRemoteAccess;
	}

	public final void setBlnServerRemoteAccess(boolean blnServerRemoteAccess) {
		this.blnServerRemoteAccess = blnServerRemoteAccess;
	}

	public final String getStrProjectorIPAdress() {
		return strProjectorIPAdress;
	}

	public final void setStrProjectorIPAdress(String strProjectorIPAdress) {
		this.strProjectorIPAdress = strProjectorIPAdress;
	}

	public final String getStrProjectorLoginHTTP() {
		return strProjectorLoginHTTP;
	}

	public final void setStrProjectorLoginHTTP(String strProjectorLoginHTTP) {
		this.strProjectorLoginHTTP = strProjectorLoginHTTP;
	}

	public final String getStrProjectorPasswordHTTP() {
		return strProjectorPasswordHTTP;
	}

	public final void setStrProjectorPasswordHTTP(String strProjectorPasswordHTTP) {
		this.strProjectorPasswordHTTP = strProjectorPasswordHTTP;
	}

	public final String getStrProjectorProtocolRemoteAccess() {
		return strProjectorProtocolRemoteAccess;
	}

	public final void setStrProjectorProtocolRemoteAccess(String strProjectorProtocolRemoteAccess) {
		this.strProjectorProtocolRemoteAccess = strProjectorProtocolRemoteAccess;
	}

	public final String getStrProjectorVNCPassword() {
		return strProjectorVNCPassword;
	}

	public final void setStrProjectorVNCPassword(String strProjectorVNCPassword) {
		this.strProjectorVNCPassword = strProjectorVNCPassword;
	}

	public final String getStrServerLoginHTTP() {
		return strServerLoginHTTP;
	}

	public final void setStrServerLoginHTTP(String strServerLoginHTTP) {
		this.strServerLoginHTTP = strServerLoginHTTP;
	}

	public final String getStrServerPasswordHTTP() {
		return strServerPasswordHTTP;
	}

	public final void setStrServerPasswordHTTP(String strServerPasswordHTTP) {
		this.strServerPasswordHTTP = strServerPasswordHTTP;
	}

	public final String getStrServerProtocolRemoteAccess() {
		return strServerProtocolRemoteAccess;
	}

	public final void setStrServerProtocolRemoteAccess(String strServerProtocolRemoteAccess) {
		this.strServerProtocolRemoteAccess = strServerProtocolRemoteAccess;
	}

	public final String getStrServerVNCPassword() {
		return strServerVNCPassword;
	}

	public final void setStrServerVNCPassword(String strServerVNCPassword) {
		this.strServerVNCPassword = strServerVNCPassword;
	}

	public final String getStrServerIpAdress() {
		return strServerIpAdress;
	}

	public final void setStrServerIpAdress(String strServerIpAdress) {
		this.strServerIpAdress = strServerIpAdress;
	}

	public final String getStrCameraIpUrl() {
		return strCameraIpUrl;
	}

	public final void setStrCameraIpUrl(String strCameraIpUrl) {
		this.strCameraIpUrl = strCameraIpUrl;
	}

	public final String getStrCameraIpCrop() {
		return strCameraIpCrop;
	}

	public final void setStrCameraIpCrop(String strCameraIpCrop) {
		this.strCameraIpCrop = strCameraIpCrop;
	}

	public final void setAudioProc(AudioProcessorData audioProc) {
		this.audioProc = audioProc;
	}

	public final AudioProcessorData getAudioProc() {
		return audioProc;
	}

	public final void setListAutomationBox(ArrayList<AutomationBox> listAutomationBox) {
		this.listAutomationBox = listAutomationBox;
	}

	public final ArrayList<AutomationBox> getListAutomationBox() {
		return listAutomationBox;
	}

	public final void setListProjector(ArrayList<ProjectorData> listProjector) {
		this.listProjector = listProjector;
	}

	public final ArrayList<ProjectorData> getListProjector() {
		return listProjector;
	}

	public final void setStrVersionSoft(String strVersionSoft) {
		this.strVersionSoft = strVersionSoft;
	}

	public final String getStrVersionSoft() {
		return strVersionSoft;
	}

	public final void setStrVersionHard(String strVersionHard) {
		this.strVersionHard = strVersionHard;
	}

	public final String getStrVersionHard() {
		return strVersionHard;
	}

	public final void setStrProductName(String strProductName) {
		this.strProductName = strProductName;
	}

	public final String getStrProductName() {
		return strProductName;
	}

	/**
	 * Returns the stored list itself, which is null until setListCertificat has been called with a
	 * list.
	 */
	public final ArrayList<String> getListCertificat() {
		return listCertificat;
	}

	public final void setListCertificat(ArrayList<String> listCertificat) {
		this.listCertificat = listCertificat;
	}

	/**
	 * Keeps the caller's Vector by reference, so messages the caller adds to it afterwards are
	 * visible through getVErreurServeur.
	 */
	public final void setVErreurServeur(Vector<String> vErreurServeur) {
		this.vErreurServeur = vErreurServeur;
	}

	public final Vector<String> getVErreurServeur() {
		return vErreurServeur;
	}

	public final String getStrAdresseIPContenu() {
		return strAdresseIPContenu;
	}

	public final void setStrAdresseIPContenu(String strAdresseIPContenu) {
		this.strAdresseIPContenu = strAdresseIPContenu;
	}

	public final String getStrCameraIpImage() {
		return strCameraIpImage;
	}

	public final void setStrCameraIpImage(String strCameraIpImage) {
		this.strCameraIpImage = strCameraIpImage;
	}

	public final ScreenCalibration getCalibration() {
		return calibration;
	}

	/**
	 * A null argument clears the calibration. Otherwise each call builds a new ScreenCalibration
	 * from ca and replaces any earlier one, so getCalibration returns that wrapper rather than ca.
	 */
	public final void setCalibration(CalibrationAction ca) {
		if (ca == null) {
			calibration = null;
			return;
		}
		calibration = new ScreenCalibration(ca);
	}

	public final boolean getBAutomaticTransferEnable() {
		return bAutomaticTransferEnable;
	}

	public final void setBAutomaticTransferEnable(boolean bAutomaticTransferEnable) {
		this.bAutomaticTransferEnable = bAutomaticTransferEnable;
	}

	public final String getStrIngestLogin() {
		return strIngestLogin;
	}

	public final String getStrIngestPassword() {
		return strIngestPassword;
	}

	public final String getStrInventoryLogin() {
		return strInventoryLogin;
	}

	public final String getStrInventoryPassword() {
		return strInventoryPassword;
	}

	public final void setStrIpContentAddress(String strIpContentAddress) {
		this.strIpContentAddress = strIpContentAddress;
	}

	public final void setStrIngestLogin(String strIngestLogin) {
		this.strIngestLogin = strIngestLogin;
	}

	public final void setStrIngestPassword(String strIngestPassword) {
		this.strIngestPassword = strIngestPassword;
	}

	public final void setStrInventoryLogin(String strInventoryLogin) {
		this.strInventoryLogin = strInventoryLogin;
	}

	public final void setStrInventoryPassword(String strInventoryPassword) {
		this.strInventoryPassword = strInventoryPassword;
	}

	public final AudioPlayerTMS getAudioPlayer() {
		return audioPlayer;
	}

	/**
	 * Same pattern as setCalibration: null clears the player, and otherwise a new AudioPlayerTMS
	 * is built from ap on every call and replaces the previous one.
	 */
	public final void setAudioPlayer(AudioPlayer ap) {
		if (ap == null) {
			audioPlayer = null;
			return;
		}
		audioPlayer = new AudioPlayerTMS(ap);
	}

	public final int getSlaveOf() {
		return slaveOf;
	}

	/**
	 * No check relates this value to slaveOfScreenNumber or to this screen's own id or number.
	 */
	public final void setSlaveOf(int slaveOf) {
		this.slaveOf = slaveOf;
	}

	public final int getSlaveOfScreenNumber() {
		return slaveOfScreenNumber;
	}

	public final void setSlaveOfScreenNumber(int slaveOfScreenNumber) {
		this.slaveOfScreenNumber = slaveOfScreenNumber;
	}

	/**
	 * @return le listReferentMacro
	 */
	public final ArrayList<ListElementMacros> getListReferentMacro() {
		// Returns the live list, so callers that add or remove macros change this screen's
		// configuration directly.
		return listReferentMacro;
	}

	/**
	 * @param listReferentMacro le listReferentMacro à définir
	 */
	public final void setListReferentMacro(ArrayList<ListElementMacros> listReferentMacro) {
		this.listReferentMacro = listReferentMacro;
	}

	/**
	 * @return le listScreenMacro
	 */
	public final ArrayList<ListElementMacros> getListScreenMacro() {
		return listScreenMacro;
	}
	/**
	 * @param listScreenMacro le listScreenMacro à définir
	 */
	public final void setListScreenMacro(ArrayList<ListElementMacros> listScreenMacro) {
		this.listScreenMacro = listScreenMacro;
	}

	/**
	 * @return le listReferentTrigger
	 */
	public final ArrayList<ListElementTriggers> getListReferentTrigger() {
		return listReferentTrigger;
	}

	/**
	 * @param listReferentTrigger le listReferentTrigger à définir
	 */
	public final void setListReferentTrigger(ArrayList<ListElementTriggers> listReferentTrigger) {
		this.listReferentTrigger = listReferentTrigger;
	}

	/**
	 * @return le listScreenTrigger
	 */
	public final ArrayList<ListElementTriggers> getListScreenTrigger() {
		return listScreenTrigger;
	}

	/**
	 * @param listScreenTrigger le listScreenTrigger à définir
	 */
	public final void setListScreenTrigger(ArrayList<ListElementTriggers> listScreenTrigger) {
		this.listScreenTrigger = listScreenTrigger;
	}

	/**
	 * @return le bln4K
	 */
	public final boolean getBln4K() {
		return bln4K;
	}

	/**
	 * @param bln4K le bln4K à définir
	 */
	public final void setBln4K(boolean bln4K) {
		this.bln4K = bln4K;
	}

	/**
	 * Returns the live list: additions made by the caller persist here without calling
	 * setServerLibraryList.
	 */
	public final ArrayList<String> getServerLibraryList() {
		return serverLibraryList;
	}

	/**
	 * @param serverLibrary le serverLibrary à définir
	 */
	public final void setServerLibraryList(ArrayList<String> serverLibrary) {
		// Stores the reference without copying, so the caller's later changes to that list show up
		// here.
		this.serverLibraryList = serverLibrary;
	}

	/**
	 * @return le strDefaultServerLibrary
	 */
	public final String getStrDefaultServerLibrary() {
		return strDefaultServerLibrary;
	}

	/**
	 * @param strDefaultServerLibrary le strDefaultServerLibrary à définir
	 */
	public final void setStrDefaultServerLibrary(String strDefaultServerLibrary) {
		this.strDefaultServerLibrary = strDefaultServerLibrary;
	}

	/**
	 * @return le blnAtmos
	 */
	public final boolean getBlnAtmos() {
		return blnAtmos;
	}

	/**
	 * @param blnAtmos le blnAtmos à définir
	 */
	public final void setBlnAtmos(boolean blnAtmos) {
		this.blnAtmos = blnAtmos;
	}
}
