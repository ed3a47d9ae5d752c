/*
 * Holds one user profile's identity and its set of permission switches, grouped by feature area:
 * supervision, content, scheduling, KDM, web terminal, logs, transport, DCP creation, media
 * center, displays, automation and remote access. The constructor fixes the id and name, which the
 * Coded methods getCode and getName expose. Each switch starts from its field default and is read
 * or changed through a final is/set pair that touches only that field. Nothing links the switches:
 * turning off a section's access flag leaves the finer flags of that section as they were, so a
 * check that needs both must read both.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.Coded;

import java.util.ArrayList;

/**
 * Implements Coded by returning the id as the code and the profile name as the name, so a profile
 * can stand wherever a Coded value is taken.
 */
public class UserProfileTMS implements Coded {
	/**
	 * Read by getCode and set only by the constructor; there is no setter, so the id stays fixed
	 * for the whole life of the object.
	 */
	private int intId;
	/**
	 * Returned by both getName and toString, so a profile printed as text shows just this name;
	 * like the id, it has no setter.
	 */
	private String strProfileName;
	
	/* Supervision */
	private boolean bSupervisionAccess = true;
	/**
	 * Supervision switches start true, so a freshly built profile has every supervision right
	 * until a setter clears it. The same default holds in every section below except the scheduler
	 * hypervisor flag.
	 */
	private boolean bSupervisionGeneralAutomation = true;
	private boolean bSupervisionManageShow = true; 
	/**
	 * Kept apart from bSupervisionManageShow: clearing the manage-show flag does not clear this
	 * one, and the class never checks one against the other.
	 */
	private boolean bSupervisionManageShowChangeScheduleMode = true;
	private boolean bSupervisionAuditoriumAutomation = true;
	private boolean bSupervisionCamera = true;
	
	
	/* Centre de contenu */
	private boolean bContentPlaylistAccess = true;
	/**
	 * The content centre flags split section access (playlists, suppression, transfers) from the
	 * single actions inside it, and each value is stored and returned on its own.
	 */
	private boolean bContentSuppressionAccess = true;
	private boolean bContentTransferAccess = true;
	/**
	 * bContentDoTransfer and the three destination flags below it (server, library, local) are
	 * separate values that the class never combines, so a check that needs the general right and a
	 * destination must read both.
	 */
	private boolean bContentDoTransfer = true;
	private boolean bContentCancelTransfer = true;
	private boolean bContentDoTransferToServer = true;
	private boolean bContentDoTransferToLibrarie = true;
	private boolean bContentDoTransferToLocal = true;
	private boolean bContentDeleteContent = true;
	private boolean bContentCreatePlaylist = true;
	private boolean bContentModifiyPlaylist = true;
	private boolean bContentDeletePlaylist = true;
	private boolean bContentCreatePack = true;
	private boolean bContentModifyPack = true;
	private boolean bContentDeletePack = true;
	private boolean bContentCreateTemplate = true;
	private boolean bContentModifyTemplate = true;
	private boolean bContentDeleteTemplate = true;
	private boolean bContentCreateMultimediaPlaylist = true;
	private boolean bContentModifyMultimediaPlaylist = true;
	private boolean bContentDeleteMultimediaPlaylist = true;

	
	/* Centre de planning */
	private boolean bSchedulerAccess = true;
	/**
	 * Session create, modify and delete are independent of bSchedulerAccess, so a profile can keep
	 * them true while its access flag is false.
	 */
	private boolean bSchedulerCreateSession = true;
	private boolean bSchedulerModifySession = true;
	private boolean bSchedulerDeleteSession = true;
	/**
	 * The only switch that starts false, so a new profile has hypervisor activation off until
	 * setSchedulerHypervisorActivation(true) is called.
	 */
	private boolean bSchedulerHypervisorActivation = false;
	
	
	/* Centre de KDM */
	private boolean bKDMAccess = true;
	/**
	 * bKDMAccess and each KDM action flag are independent booleans, all true by default, with no
	 * ordering between their setters.
	 */
	private boolean bKDMDeleteKDM = true;
	private boolean bKDMTransferKDM = true;
	private boolean bKDMImportExportKDM = true;
	private boolean bKDMRetrieveKDM = true;
	
	
	/* Mon Webterminal */
	private boolean bWebAccess = true;
	
	
	/* Suivi et historique */
	private boolean bLogsAccess = true;
	/**
	 * Retrieve, send, export and fill-VPF log rights are each their own flag beside bLogsAccess,
	 * and all are true until changed.
	 */
	private boolean bLogsRetrieveLogs = true;
	private boolean bLogsSendLogs = true;
	private boolean bLogsExportLogs = true;
	private boolean bLogsFillVPF = true;
	
	
	/* Tansport */
	private boolean bTransportAccess = true;
	/**
	 * Transport action flags do not depend on bTransportAccess anywhere in this class, so each
	 * keeps its value when the section flag changes.
	 */
	private boolean bTransportAskForDCPAccess = true;
	private boolean bTransportDoTransfer = true;
	private boolean bTransportCancelTransfer = true;
	private boolean bTransportManagePriority = true;
	private boolean bTransportChooseCatalog = true;

	
	/* Création de DCP */
	private boolean bDCPCreationAccess = true;
	/**
	 * DCP creation keeps its own transfer-to-server and transfer-to-library flags, distinct from
	 * the content centre fields of similar names, so changing one set leaves the other as it was.
	 */
	private boolean bDCPCreationCreateVideo = true;
	private boolean bDCPCreationCreateInsert = true;
	private boolean bDCPCreationDoTransferToServer = true;
	private boolean bDCPCreationDoTransferToLibrarie = true;
	
	
	/* Médiacenter */
	private boolean bMediaCenterAccess = true;
	/**
	 * Starts as an empty list, not null, so the getter of a new profile can be iterated at once.
	 * The class never reads or changes the contents; it holds whatever Integer values a caller
	 * puts there.
	 */
	private ArrayList<Integer> mediaCenterMediaTypes = new ArrayList<>();
	private boolean bMediaCenterCreateMedia = true;
	private boolean bMediaCenterImportFromTicketing = true;
	private boolean bMediaCenterModifyMedia = true;
	private boolean bMediaCenterDeleteMedia = true;
	private boolean bMediaCenterCreateDCPFromMedia = true;
	private boolean bMediaCenterPlayMedia = true;
	
	
	/* Gestion d'écrans */
	private boolean bDisplayAccess = true;
	/**
	 * bDisplayManageDesign and the create, modify, delete, refresh and schedule design flags are
	 * independent, and the class does not treat manage as covering the others.
	 */
	private boolean bDisplayManageDesign = true;
	private boolean bDisplayCreateDesign = true;
	private boolean bDisplayModifyDesign = true; 
	private boolean bDisplayDeleteDesign = true;
	private boolean bDisplayRefreshDesign = true;
	private boolean bDisplayScheduleDesign = true;
	/**
	 * Same arrangement as mediaCenterMediaTypes, but it holds String values: empty at first, and
	 * filled or replaced only by callers.
	 */
	private ArrayList<String> displayAllowedDisplays = new ArrayList<>();
	private boolean bDisplayCreateDesignSchedule = true;
	private boolean bDisplayModifyDesignSchedule = true;
	private boolean bDisplayDeleteDesignSchedule = true;
	
	
	/* Automatisation */
	private boolean bAutomationAccess = true;
	/**
	 * Task rights to create, modify, delete and execute sit beside bAutomationAccess, with no link
	 * between them.
	 */
	private boolean bAutomationCreateTask = true;
	private boolean bAutomationModifyTask = true;
	private boolean bAutomationDeleteTask = true;
	private boolean bAutomationExecuteTask = true;
	
	
	/* Autres */
	private boolean bRemoteAccessSiteWithoutUserManagement = true;


	/**
	 * Sets only the id and name, so every switch and both lists keep the defaults from their
	 * declarations. The name is stored without a null check, so a null name comes back from
	 * getName and toString.
	 */
	public UserProfileTMS(int intId, String strProfileName){
		this.intId = intId;
		this.strProfileName = strProfileName;
	}

	
	/**
	 * Final like the other accessors, so a subclass cannot change how a profile's code is derived;
	 * the result is always the constructor's id.
	 */
	@Override
	public final int getCode(){
		return this.intId;
	}

	
	/**
	 * Returns the name fixed in the constructor; toString returns the same field.
	 */
	@Override
	public final String getName(){
		return this.strProfileName;
	}
	
	
	/**
	 * Belongs to the catch-all group at the end of the fields and, like every switch, is a plain
	 * field read with no side effect.
	 */
	public final boolean isRemoteAccessSiteWithoutUserManagement(){
		return bRemoteAccessSiteWithoutUserManagement;
	}

	
	/**
	 * Overwrites only this flag; setting the same value twice leaves the profile as it was.
	 */
	public final void setRemoteAccessSiteWithoutUserManagement(boolean bRemoteAccessSiteWithoutUserManagement){
		this.bRemoteAccessSiteWithoutUserManagement = bRemoteAccessSiteWithoutUserManagement;
	}

	
	/**
	 * Reports only the section flag; the finer supervision flags have to be read separately.
	 */
	public final boolean isSupervisionAccess(){
		return bSupervisionAccess;
	}

	
	/**
	 * Writing false here leaves bSupervisionGeneralAutomation, bSupervisionManageShow and the
	 * other supervision flags untouched.
	 */
	public final void setSupervisionAccess(boolean bSupervisionAccess){
		this.bSupervisionAccess = bSupervisionAccess;
	}

	
	public final boolean isSupervisionGeneralAutomation(){
		return bSupervisionGeneralAutomation;
	}

	
	public final void setSupervisionGeneralAutomation(boolean bSupervisionGeneralAutomation){
		this.bSupervisionGeneralAutomation = bSupervisionGeneralAutomation;
	}

	
	public final boolean isSupervisionManageShow(){
		return bSupervisionManageShow;
	}

	
	public final void setSupervisionManageShow(boolean bSupervisionManageShow){
		this.bSupervisionManageShow = bSupervisionManageShow;
	}
	
	
	public final boolean isSupervisionManageShowChangeScheduleMode(){
		return bSupervisionManageShowChangeScheduleMode;
	}

	
	public final void setSupervisionManageShowChangeScheduleMode(boolean bSupervisionManageShowChangeScheduleMode){
		this.bSupervisionManageShowChangeScheduleMode = bSupervisionManageShowChangeScheduleMode;
	}
	
	
	public final boolean isSupervisionCamera(){
		return bSupervisionCamera;
	}

	
	public final void setSupervisionCamera(boolean bSupervisionCamera){
		this.bSupervisionCamera = bSupervisionCamera;
	}

	
	public final boolean isSupervisionAuditoriumAutomation(){
		return bSupervisionAuditoriumAutomation;
	}

	
	public final void setSupervisionAuditoriumAutomation(boolean bSupervisionAuditoriumAutomation){
		this.bSupervisionAuditoriumAutomation = bSupervisionAuditoriumAutomation;
	}
	
	
	/**
	 * From here on, each content accessor is a final method that returns or assigns exactly one
	 * field, with no validation.
	 */
	public final boolean isContentPlaylistAccess(){
		return bContentPlaylistAccess;
	}

	
	public final void setContentPlaylistAccess(boolean bContentPlaylistAccess){
		this.bContentPlaylistAccess = bContentPlaylistAccess;
	}

	
	public final boolean isContentSuppressionAccess(){
		return bContentSuppressionAccess;
	}

	
	public final void setContentSuppressionAccess(boolean bContentSuppressionAccess){
		this.bContentSuppressionAccess = bContentSuppressionAccess;
	}

	
	public final boolean isContentTransferAccess(){
		return bContentTransferAccess;
	}

	
	public final void setContentTransferAccess(boolean bContentTransferAccess){
		this.bContentTransferAccess = bContentTransferAccess;
	}

	
	public final boolean isContentDoTransfer(){
		return bContentDoTransfer;
	}

	
	public final void setContentDoTransfer(boolean bContentDoTransfer){
		this.bContentDoTransfer = bContentDoTransfer;
	}

	
	public final boolean isContentCancelTransfer(){
		return bContentCancelTransfer;
	}

	
	public final void setContentCancelTransfer(boolean bContentCancelTransfer){
		this.bContentCancelTransfer = bContentCancelTransfer;
	}

	
	/**
	 * Reads the server-destination flag alone; it is true by default even after
	 * bContentTransferAccess or bContentDoTransfer has been set to false.
	 */
	public final boolean isContentDoTransferToServer(){
		return bContentDoTransferToServer;
	}

	
	public final void setContentDoTransferToServer(boolean bContentDoTransferToServer){
		this.bContentDoTransferToServer = bContentDoTransferToServer;
	}

	
	public final boolean isContentDoTransferToLibrarie(){
		return bContentDoTransferToLibrarie;
	}

	
	public final void setContentDoTransferToLibrarie(boolean bContentDoTransferToLibrarie){
		this.bContentDoTransferToLibrarie = bContentDoTransferToLibrarie;
	}

	
	public final boolean isContentDoTransferToLocal(){
		return bContentDoTransferToLocal;
	}

	
	public final void setContentDoTransferToLocal(boolean bContentDoTransferToLocal){
		this.bContentDoTransferToLocal = bContentDoTransferToLocal;
	}

	
	public final boolean isContentDeleteContent(){
		return bContentDeleteContent;
	}

	
	public final void setContentDeleteContent(boolean bContentDeleteContent){
		this.bContentDeleteContent = bContentDeleteContent;
	}

	
	public final boolean isContentCreatePlaylist(){
		return bContentCreatePlaylist;
	}

	
	public final void setContentCreatePlaylist(boolean bContentCreatePlaylist){
		this.bContentCreatePlaylist = bContentCreatePlaylist;
	}

	
	public final boolean isContentModifiyPlaylist(){
		return bContentModifiyPlaylist;
	}

	
	public final void setContentModifiyPlaylist(boolean bContentModifiyPlaylist){
		this.bContentModifiyPlaylist = bContentModifiyPlaylist;
	}

	
	public final boolean isContentDeletePlaylist(){
		return bContentDeletePlaylist;
	}

	
	public final void setContentDeletePlaylist(boolean bContentDeletePlaylist){
		this.bContentDeletePlaylist = bContentDeletePlaylist;
	}

	
	public final boolean isContentCreatePack(){
		return bContentCreatePack;
	}

	
	public final void setContentCreatePack(boolean bContentCreatePack){
		this.bContentCreatePack = bContentCreatePack;
	}

	
	public final boolean isContentModifyPack(){
		return bContentModifyPack;
	}

	
	public final void setContentModifyPack(boolean bContentModifyPack){
		this.bContentModifyPack = bContentModifyPack;
	}

	
	public final boolean isContentDeletePack(){
		return bContentDeletePack;
	}

	
	public final void setContentDeletePack(boolean bContentDeletePack){
		this.bContentDeletePack = bContentDeletePack;
	}

	
	public final boolean isContentCreateTemplate(){
		return bContentCreateTemplate;
	}

	
	public final void setContentCreateTemplate(boolean bContentCreateTemplate){
		this.bContentCreateTemplate = bContentCreateTemplate;
	}

	
	public final boolean isContentModifyTemplate(){
		return bContentModifyTemplate;
	}

	
	public final void setContentModifyTemplate(boolean bContentModifyTemplate){
		this.bContentModifyTemplate = bContentModifyTemplate;
	}

	
	public final boolean isContentDeleteTemplate(){
		return bContentDeleteTemplate;
	}

	
	public final void setContentDeleteTemplate(boolean bContentDeleteTemplate){
		this.bContentDeleteTemplate = bContentDeleteTemplate;
	}

	
	public final boolean isContentCreateMultimediaPlaylist(){
		return bContentCreateMultimediaPlaylist;
	}

	
	public final void setContentCreateMultimediaPlaylist(boolean bContentCreateMultimediaPlaylist){
		this.bContentCreateMultimediaPlaylist = bContentCreateMultimediaPlaylist;
	}

	
	public final boolean isContentModifyMultimediaPlaylist(){
		return bContentModifyMultimediaPlaylist;
	}

	
	public final void setContentModifyMultimediaPlaylist(boolean bContentModifyMultimediaPlaylist){
		this.bContentModifyMultimediaPlaylist = bContentModifyMultimediaPlaylist;
	}

	
	public final boolean isContentDeleteMultimediaPlaylist(){
		return bContentDeleteMultimediaPlaylist;
	}

	
	public final void setContentDeleteMultimediaPlaylist(boolean bContentDeleteMultimediaPlaylist){
		this.bContentDeleteMultimediaPlaylist = bContentDeleteMultimediaPlaylist;
	}

	
	/**
	 * Returns the scheduler section flag alone. bSchedulerHypervisorActivation has its own getter
	 * further down and the opposite default.
	 */
	public final boolean isSchedulerAccess(){
		return bSchedulerAccess;
	}

	
	public final void setSchedulerAccess(boolean bSchedulerAccess){
		this.bSchedulerAccess = bSchedulerAccess;
	}

	
	public final boolean isSchedulerCreateSession(){
		return bSchedulerCreateSession;
	}

	
	public final void setSchedulerCreateSession(boolean bSchedulerCreateSession){
		this.bSchedulerCreateSession = bSchedulerCreateSession;
	}

	
	public final boolean isSchedulerModifySession(){
		return bSchedulerModifySession;
	}

	
	public final void setSchedulerModifySession(boolean bSchedulerModifySession){
		this.bSchedulerModifySession = bSchedulerModifySession;
	}

	
	public final boolean isSchedulerDeleteSession(){
		return bSchedulerDeleteSession;
	}

	
	public final void setSchedulerDeleteSession(boolean bSchedulerDeleteSession){
		this.bSchedulerDeleteSession = bSchedulerDeleteSession;
	}

	
	/**
	 * True by default. isKDMDeleteKDM or isKDMTransferKDM can still return true after this returns
	 * false, since nothing ties them together.
	 */
	public final boolean isKDMAccess(){
		return bKDMAccess;
	}

	
	public final void setKDMAccess(boolean bKDMAccess){
		this.bKDMAccess = bKDMAccess;
	}

	
	public final boolean isKDMDeleteKDM(){
		return bKDMDeleteKDM;
	}

	
	public final void setKDMDeleteKDM(boolean bKDMDeleteKDM){
		this.bKDMDeleteKDM = bKDMDeleteKDM;
	}

	
	public final boolean isKDMTransferKDM(){
		return bKDMTransferKDM;
	}

	
	public final void setKDMTransferKDM(boolean bKDMTransferKDM){
		this.bKDMTransferKDM = bKDMTransferKDM;
	}

	
	public final boolean isKDMImportExportKDM(){
		return bKDMImportExportKDM;
	}

	
	public final void setKDMImportExportKDM(boolean bKDMImportExportKDM){
		this.bKDMImportExportKDM = bKDMImportExportKDM;
	}

	
	public final boolean isKDMRetrieveKDM(){
		return bKDMRetrieveKDM;
	}

	
	public final void setKDMRetrieveKDM(boolean bKDMRetrieveKDM){
		this.bKDMRetrieveKDM = bKDMRetrieveKDM;
	}

	
	/**
	 * The web terminal has this single switch and no finer flags beneath it, so it is the whole
	 * permission for that section.
	 */
	public final boolean isWebAccess(){
		return bWebAccess;
	}

	
	public final void setWebAccess(boolean bWebAccess){
		this.bWebAccess = bWebAccess;
	}

	
	public final boolean isLogsAccess(){
		return bLogsAccess;
	}

	
	public final void setLogsAccess(boolean bLogsAccess){
		this.bLogsAccess = bLogsAccess;
	}

	
	public final boolean isLogsRetrieveLogs(){
		return bLogsRetrieveLogs;
	}

	
	public final void setLogsRetrieveLogs(boolean bLogsRetrieveLogs){
		this.bLogsRetrieveLogs = bLogsRetrieveLogs;
	}

	
	public final boolean isLogsSendLogs(){
		return bLogsSendLogs;
	}

	
	public final void setLogsSendLogs(boolean bLogsSendLogs){
		this.bLogsSendLogs = bLogsSendLogs;
	}

	
	public final boolean isLogsExportLogs(){
		return bLogsExportLogs;
	}

	
	public final void setLogsExportLogs(boolean bLogsExportLogs){
		this.bLogsExportLogs = bLogsExportLogs;
	}

	
	public final boolean isLogsFillVPF(){
		return bLogsFillVPF;
	}

	
	public final void setLogsFillVPF(boolean bLogsFillVPF){
		this.bLogsFillVPF = bLogsFillVPF;
	}

	
	/**
	 * Returns the transport section flag; each transport action has its own flag, which this
	 * getter does not consult.
	 */
	public final boolean isTransportAccess(){
		return bTransportAccess;
	}

	
	public final void setTransportAccess(boolean bTransportAccess){
		this.bTransportAccess = bTransportAccess;
	}

	
	public final boolean isTransportAskForDCPAccess(){
		return bTransportAskForDCPAccess;
	}

	
	public final void setTransportAskForDCPAccess(boolean bTransportAskForDCPAccess){
		this.bTransportAskForDCPAccess = bTransportAskForDCPAccess;
	}

	
	public final boolean isTransportDoTransfer(){
		return bTransportDoTransfer;
	}

	
	public final void setTransportDoTransfer(boolean bTransportDoTransfer){
		this.bTransportDoTransfer = bTransportDoTransfer;
	}

	
	public final boolean isTransportCancelTransfer(){
		return bTransportCancelTransfer;
	}

	
	public final void setTransportCancelTransfer(boolean bTransportCancelTransfer){
		this.bTransportCancelTransfer = bTransportCancelTransfer;
	}

	
	public final boolean isTransportManagePriority(){
		return bTransportManagePriority;
	}

	
	public final void setTransportManagePriority(boolean bTransportManagePriority){
		this.bTransportManagePriority = bTransportManagePriority;
	}

	
	public final boolean isTransportChooseCatalog(){
		return bTransportChooseCatalog;
	}

	
	public final void setTransportChooseCatalog(boolean bTransportChooseCatalog){
		this.bTransportChooseCatalog = bTransportChooseCatalog;
	}

	
	public final boolean isDCPCreationAccess(){
		return bDCPCreationAccess;
	}

	
	public final void setDCPCreationAccess(boolean bDCPCreationAccess){
		this.bDCPCreationAccess = bDCPCreationAccess;
	}

	
	public final boolean isDCPCreationCreateVideo(){
		return bDCPCreationCreateVideo;
	}

	
	public final void setDCPCreationCreateVideo(boolean bDCPCreationCreateVideo){
		this.bDCPCreationCreateVideo = bDCPCreationCreateVideo;
	}

	
	public final boolean isDCPCreationCreateInsert(){
		return bDCPCreationCreateInsert;
	}

	
	public final void setDCPCreationCreateInsert(boolean bDCPCreationCreateInsert){
		this.bDCPCreationCreateInsert = bDCPCreationCreateInsert;
	}

	
	public final boolean isDCPCreationDoTransferToServer(){
		return bDCPCreationDoTransferToServer;
	}

	
	public final void setDCPCreationDoTransferToServer(boolean bDCPCreationDoTransferToServer){
		this.bDCPCreationDoTransferToServer = bDCPCreationDoTransferToServer;
	}

	
	public final boolean isDCPCreationDoTransferToLibrarie(){
		return bDCPCreationDoTransferToLibrarie;
	}

	
	public final void setDCPCreationDoTransferToLibrarie(boolean bDCPCreationDoTransferToLibrarie){
		this.bDCPCreationDoTransferToLibrarie = bDCPCreationDoTransferToLibrarie;
	}

	
	/**
	 * Media center section flag; the media type list is a separate member and is not emptied when
	 * this is set to false.
	 */
	public final boolean isMediaCenterAccess(){
		return bMediaCenterAccess;
	}

	
	public final void setMediaCenterAccess(boolean bMediaCenterAccess){
		this.bMediaCenterAccess = bMediaCenterAccess;
	}

	
	/**
	 * Returns the stored list itself rather than a copy, so adding to or clearing the returned
	 * list changes this profile directly.
	 */
	public final ArrayList<Integer> getMediaCenterMediaTypes(){
		return mediaCenterMediaTypes;
	}

	
	/**
	 * Keeps the reference passed in, so later changes the caller makes to that list show up here.
	 * Passing null makes the getter return null instead of the empty default.
	 */
	public final void setMediaCenterMediaTypes(ArrayList<Integer> mediaCenterMediaTypes){
		this.mediaCenterMediaTypes = mediaCenterMediaTypes;
	}

	
	public final boolean isMediaCenterCreateMedia(){
		return bMediaCenterCreateMedia;
	}

	
	public final void setMediaCenterCreateMedia(boolean bMediaCenterCreateMedia){
		this.bMediaCenterCreateMedia = bMediaCenterCreateMedia;
	}

	
	public final boolean isMediaCenterImportFromTicketing(){
		return bMediaCenterImportFromTicketing;
	}

	
	public final void setMediaCenterImportFromTicketing(boolean bMediaCenterImportFromTicketing){
		this.bMediaCenterImportFromTicketing = bMediaCenterImportFromTicketing;
	}

	
	public final boolean isMediaCenterModifyMedia(){
		return bMediaCenterModifyMedia;
	}

	
	public final void setMediaCenterModifyMedia(boolean bMediaCenterModifyMedia){
		this.bMediaCenterModifyMedia = bMediaCenterModifyMedia;
	}

	
	public final boolean isMediaCenterDeleteMedia(){
		return bMediaCenterDeleteMedia;
	}

	
	public final void setMediaCenterDeleteMedia(boolean bMediaCenterDeleteMedia){
		this.bMediaCenterDeleteMedia = bMediaCenterDeleteMedia;
	}

	
	public final boolean isMediaCenterCreateDCPFromMedia(){
		return bMediaCenterCreateDCPFromMedia;
	}

	
	public final void setMediaCenterCreateDCPFromMedia(boolean bMediaCenterCreateDCPFromMedia){
		this.bMediaCenterCreateDCPFromMedia = bMediaCenterCreateDCPFromMedia;
	}

	
	public final boolean isMediaCenterPlayMedia(){
		return bMediaCenterPlayMedia;
	}

	
	public final void setMediaCenterPlayMedia(boolean bMediaCenterPlayMedia){
		this.bMediaCenterPlayMedia = bMediaCenterPlayMedia;
	}

	
	/**
	 * Display section flag; getDisplayAllowedDisplays keeps its list whatever this returns.
	 */
	public final boolean isDisplayAccess(){
		return bDisplayAccess;
	}

	
	public final void setDisplayAccess(boolean bDisplayAccess){
		this.bDisplayAccess = bDisplayAccess;
	}

	
	public final boolean isDisplayManageDesign(){
		return bDisplayManageDesign;
	}

	
	public final void setDisplayManageDesign(boolean bDisplayManageDesign){
		this.bDisplayManageDesign = bDisplayManageDesign;
	}

	
	public final boolean isDisplayCreateDesign(){
		return bDisplayCreateDesign;
	}

	
	public final void setDisplayCreateDesign(boolean bDisplayCreateDesign){
		this.bDisplayCreateDesign = bDisplayCreateDesign;
	}

	
	public final boolean isDisplayModifyDesign(){
		return bDisplayModifyDesign;
	}

	
	public final void setDisplayModifyDesign(boolean bDisplayModifyDesign){
		this.bDisplayModifyDesign = bDisplayModifyDesign;
	}

	
	public final boolean isDisplayDeleteDesign(){
		return bDisplayDeleteDesign;
	}

	
	public final void setDisplayDeleteDesign(boolean bDisplayDeleteDesign){
		this.bDisplayDeleteDesign = bDisplayDeleteDesign;
	}

	
	public final boolean isDisplayRefreshDesign(){
		return bDisplayRefreshDesign;
	}

	
	public final void setDisplayRefreshDesign(boolean bDisplayRefreshDesign){
		this.bDisplayRefreshDesign = bDisplayRefreshDesign;
	}

	
	public final boolean isDisplayScheduleDesign(){
		return bDisplayScheduleDesign;
	}

	
	public final void setDisplayScheduleDesign(boolean bDisplayScheduleDesign){
		this.bDisplayScheduleDesign = bDisplayScheduleDesign;
	}

	
	/**
	 * As with the media types, the live list is returned, so edits made through it alter the
	 * profile.
	 */
	public final ArrayList<String> getDisplayAllowedDisplays(){
		return displayAllowedDisplays;
	}

	
	/**
	 * Replaces the list reference as given; null is accepted and is then returned by
	 * getDisplayAllowedDisplays.
	 */
	public final void setDisplayAllowedDisplays(ArrayList<String> displayAllowedDisplays){
		this.displayAllowedDisplays = displayAllowedDisplays;
	}

	
	public final boolean isDisplayCreateDesignSchedule(){
		return bDisplayCreateDesignSchedule;
	}

	
	public final void setDisplayCreateDesignSchedule(boolean bDisplayCreateDesignSchedule){
		this.bDisplayCreateDesignSchedule = bDisplayCreateDesignSchedule;
	}

	
	public final boolean isDisplayModifyDesignSchedule(){
		return bDisplayModifyDesignSchedule;
	}

	
	public final void setDisplayModifyDesignSchedule(boolean bDisplayModifyDesignSchedule){
		this.bDisplayModifyDesignSchedule = bDisplayModifyDesignSchedule;
	}

	
	public final boolean isDisplayDeleteDesignSchedule(){
		return bDisplayDeleteDesignSchedule;
	}

	
	public final void setDisplayDeleteDesignSchedule(boolean bDisplayDeleteDesignSchedule){
		this.bDisplayDeleteDesignSchedule = bDisplayDeleteDesignSchedule;
	}

	
	/**
	 * Automation section flag, the last of the grouped sections; the accessors after it handle the
	 * scheduler hypervisor flag.
	 */
	public final boolean isAutomationAccess(){
		return bAutomationAccess;
	}

	
	public final void setAutomationAccess(boolean bAutomationAccess){
		this.bAutomationAccess = bAutomationAccess;
	}

	
	public final boolean isAutomationCreateTask(){
		return bAutomationCreateTask;
	}

	
	public final void setAutomationCreateTask(boolean bAutomationCreateTask){
		this.bAutomationCreateTask = bAutomationCreateTask;
	}

	
	public final boolean isAutomationModifyTask(){
		return bAutomationModifyTask;
	}

	
	public final void setAutomationModifyTask(boolean bAutomationModifyTask){
		this.bAutomationModifyTask = bAutomationModifyTask;
	}

	
	public final boolean isAutomationDeleteTask(){
		return bAutomationDeleteTask;
	}

	
	public final void setAutomationDeleteTask(boolean bAutomationDeleteTask){
		this.bAutomationDeleteTask = bAutomationDeleteTask;
	}

	
	public final boolean isAutomationExecuteTask(){
		return bAutomationExecuteTask;
	}

	
	public final void setAutomationExecuteTask(boolean bAutomationExecuteTask){
		this.bAutomationExecuteTask = bAutomationExecuteTask;
	}


	
		
	/**
	 * Declared after the automation accessors but reads the scheduler hypervisor field, so it
	 * returns false for a new profile.
	 */
	public final boolean isSchedulerHypervisorActivation(){
		return bSchedulerHypervisorActivation;
	}


	
	/**
	 * The only setter that can turn this switch on, since the field starts false and the
	 * constructor leaves it alone.
	 */
	public final void setSchedulerHypervisorActivation(boolean bSchedulerHypervisorActivation){
		this.bSchedulerHypervisorActivation = bSchedulerHypervisorActivation;
	}


	/**
	 * Not final, unlike the accessors, so a subclass may override it; here it returns just the
	 * profile name, the same value as getName.
	 */
	@Override
	public String toString(){
		return this.strProfileName;
	}
}
