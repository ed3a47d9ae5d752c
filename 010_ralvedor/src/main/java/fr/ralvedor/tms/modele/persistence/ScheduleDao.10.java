package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Persists user profile changes for three profile kinds: TMS, mobile CDM and remote CDM. Every
 * write runs in its own transaction on a connection from the given Database. Every public or
 * private entry point returns false instead of throwing.
 */
public class ScheduleDao {

	private boolean enabled;

	/***
	 * Mettre à jour un profil TMS
	 * 
	 * @param userProfileTMS
	 * @return true si OK sinon false
	 */
	private static boolean updateTmsProfile (
			Database database
			, UserProfileTMS userProfileTMS) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			// Auto-commit is off so that the profile UPDATE and the rewrite of its media-type and
			// display lists commit together. A failure in any list insert rolls back the flag
			// changes too.
			connection.setAutoCommit(false);
			// Each "?" is bound by position below, so the column order here must match the
			// setBoolean indices exactly. There are 77 permission columns, then the ID at 78.
			// Inserting a column anywhere means renumbering every later index, including the ID.
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSTMS SET "
					+ "distantChangerSite=?"
					+ ",supervisionAcces=?"
					+ ",supervisionPilotageGeneral=?"
					+ ",SUPERVISIONGERERSEANCE=?"
					+ ",supervisionGererSeanceChangerMode=?"
					+ ",supervisionPilotageSalle=?"
					+ ",supervisionCamera=?"
					+ ",contenuPlaylistAcces=?"
					+ ",contenuSuppressionAcces=?"
					+ ",contenuTransfertAcces=?"
					+ ",contenuTransferer=?"
					+ ",contenuAnnulerTransfert=?"
					+ ",contenuTransfertVersSalle=?"
					+ ",contenuTransfertVersLibrairie=?"
					+ ",contenuTransfertVersLocal=?"
					+ ",contenuSupprimerContenu=?"
					+ ",contenuCreerPlaylist=?"
					+ ",contenuModifierPlaylist=?"
					+ ",contenuSupprimerPlaylist=?"
					+ ",contenuCreerPack=?"
					+ ",contenuModifierPack=?"
					+ ",contenuSupprimerPack=?"
					+ ",contenuCreerModele=?"
					+ ",contenuModifierModele=?"
					+ ",contenuSupprimerModele=?"
					+ ",contenuCreerPlaylistMultimedia=?"
					+ ",contenuModifierPlaylistMultimedia=?"
					+ ",contenuSupprimerPlaylistMultimedia=?"
					+ ",planificationAcces=?"
					+ ",planificationCreerSeance=?"
					+ ",planificationModifierSeance=?"
					+ ",planificationSupprimerSeance=?"
					+ ",kdmAcces=?"
					+ ",kdmSupprimer=?"
					+ ",kdmTransferer=?"
					+ ",kdmImporterExporter=?"
					+ ",kdmRecevoir=?"
					+ ",webAcces=?"
					+ ",rapportAcces=?"
					+ ",rapportRecupererLogs=?"
					+ ",rapportEnvoyerLogs=?"
					+ ",rapportExporterLogs=?"
					+ ",rapportRenseignerVpf=?"
					+ ",transportAcces=?"
					+ ",transportDemanderAcces=?"
					+ ",transportLancerTransfert=?"
					+ ",transportAnnulerTransfert=?"
					+ ",transportGererPriorite=?"
					+ ",transportChoixCatalogue=?"
					+ ",creationDCPAcces=?"
					+ ",creationDCPCreerVideo=?"
					+ ",creationDCPCreerCarton=?"
					+ ",creationDCPTransfertVersSalle=?"
					+ ",creationDCPTransfertVersLibrairie=?"
					+ ",mediathequeAcces=?"
					+ ",mediathequeCreerMedia=?"
					+ ",mediathequeImporterDepuisCaisse=?"
					+ ",mediathequeModifierMedia=?"
					+ ",mediathequeSupprimerMedia=?"
					+ ",mediathequeCreerDCPDepuisMedia=?"
					+ ",mediathequeLireMedia=?"
					+ ",afficheurAcces=?"
					+ ",afficheurGererDesign=?"
					+ ",afficheurCreerDesign=?"
					+ ",afficheurModifierDesign=?"
					+ ",afficheurSupprimerDesign=?"
					+ ",afficheurActualiserDesign=?"
					+ ",afficheurPlanifierDesign=?"
					+ ",afficheurCreerPlanificationDesign=?"
					+ ",afficheurModifierPlanificationDesign=?"
					+ ",afficheurSupprimerPlanificationDesign=?"
					+ ",pilotageAcces=?"
					+ ",pilotageCreerTache=?"
					+ ",pilotageModifierTache=?"
					+ ",pilotageSupprimerTache=?"
					+ ",pilotageExecuterTache=?"					
					+ ", planificationhypervisoractivation=?"
					+" WHERE ID=?;");
			st.setBoolean(1, userProfileTMS.isRemoteAccessSiteWithoutUserManagement());
			st.setBoolean(2, userProfileTMS.isSupervisionAccess());
			st.setBoolean(3, userProfileTMS.isSupervisionGeneralAutomation());
			st.setBoolean(4, userProfileTMS.isSupervisionManageShow
					());
			st.setBoolean(5, userProfileTMS.isSupervisionManageShowChangeScheduleMode());
			st.setBoolean(6, userProfileTMS.isSupervisionAuditoriumAutomation());
			st.setBoolean(7, userProfileTMS.isSupervisionCamera());
			st.setBoolean(8, userProfileTMS.isContentPlaylistAccess());
			st.setBoolean(9, userProfileTMS.isContentSuppressionAccess());
			st.setBoolean(10, userProfileTMS.isContentTransferAccess());
			st.setBoolean(11, userProfileTMS.isContentDoTransfer());
			st.setBoolean(12, userProfileTMS.isContentCancelTransfer());
			st.setBoolean(13, userProfileTMS.isContentDoTransferToServer());
			st.setBoolean(14, userProfileTMS.isContentDoTransferToLibrarie());
			st.setBoolean(15, userProfileTMS.isContentDoTransferToLocal());
			st.setBoolean(16, userProfileTMS.isContentDeleteContent());
			st.setBoolean(17, userProfileTMS.isContentCreatePlaylist());
			st.setBoolean(18, userProfileTMS.isContentModifiyPlaylist());
			st.setBoolean(19, userProfileTMS.isContentDeletePlaylist());
			st.setBoolean(20, userProfileTMS.isContentCreatePack());
			st.setBoolean(21, userProfileTMS.isContentModifyPack());
			st.setBoolean(22, userProfileTMS.isContentDeletePack());
			st.setBoolean(23, userProfileTMS.isContentCreateTemplate());
			st.setBoolean(24, userProfileTMS.isContentModifyTemplate());
			st.setBoolean(25, userProfileTMS.isContentDeleteTemplate());
			st.setBoolean(26, userProfileTMS.isContentCreateMultimediaPlaylist());
			st.setBoolean(27, userProfileTMS.isContentModifyMultimediaPlaylist());
			st.setBoolean(28, userProfileTMS.isContentDeleteMultimediaPlaylist());
			st.setBoolean(29, userProfileTMS.isSchedulerAccess());
			st.setBoolean(30, userProfileTMS.isSchedulerCreateSession());
			st.setBoolean(31, userProfileTMS.isSchedulerModifySession());
			st.setBoolean(32, userProfileTMS.isSchedulerDeleteSession());
			st.setBoolean(33, userProfileTMS.isKDMAccess());
			st.setBoolean(34, userProfileTMS.isKDMDeleteKDM());
			st.setBoolean(35, userProfileTMS.isKDMTransferKDM());
			st.setBoolean(36, userProfileTMS.isKDMImportExportKDM());
			st.setBoolean(37, userProfileTMS.isKDMRetrieveKDM());
			st.setBoolean(38, userProfileTMS.isWebAccess());
			st.setBoolean(39, userProfileTMS.isLogsAccess());
			st.setBoolean(40, userProfileTMS.isLogsRetrieveLogs());
			st.setBoolean(41, userProfileTMS.isLogsSendLogs());
			st.setBoolean(42, userProfileTMS.isLogsExportLogs());
			st.setBoolean(43, userProfileTMS.isLogsFillVPF());
			st.setBoolean(44, userProfileTMS.isTransportAccess());
			st.setBoolean(45, userProfileTMS.isTransportAskForDCPAccess());
			st.setBoolean(46, userProfileTMS.isTransportDoTransfer());
			st.setBoolean(47, userProfileTMS.isTransportCancelTransfer());
			st.setBoolean(48, userProfileTMS.isTransportManagePriority());
			st.setBoolean(49, userProfileTMS.isTransportChooseCatalog());
			st.setBoolean(50, userProfileTMS.isDCPCreationAccess());
			st.setBoolean(51, userProfileTMS.isDCPCreationCreateVideo());
			st.setBoolean(52, userProfileTMS.isDCPCreationCreateInsert());
			st.setBoolean(53, userProfileTMS.isDCPCreationDoTransferToServer());
			st.setBoolean(54, userProfileTMS.isDCPCreationDoTransferToLibrarie());
			st.setBoolean(55, userProfileTMS.isMediaCenterAccess());
			st.setBoolean(56, userProfileTMS.isMediaCenterCreateMedia());
			st.setBoolean(57, userProfileTMS.isMediaCenterImportFromTicketing());
			st.setBoolean(58, userProfileTMS.isMediaCenterModifyMedia());
			st.setBoolean(59, userProfileTMS.isMediaCenterDeleteMedia());
			st.setBoolean(60, userProfileTMS.isMediaCenterCreateDCPFromMedia());
			st.setBoolean(61, userProfileTMS.isMediaCenterPlayMedia());
			st.setBoolean(62, userProfileTMS.isDisplayAccess());
			st.setBoolean(63, userProfileTMS.isDisplayManageDesign());
			st.setBoolean(64, userProfileTMS.isDisplayCreateDesign());
			st.setBoolean(65, userProfileTMS.isDisplayModifyDesign());
			st.setBoolean(66, userProfileTMS.isDisplayDeleteDesign());
			st.setBoolean(67, userProfileTMS.isDisplayRefreshDesign());
			st.setBoolean(68, userProfileTMS.isDisplayScheduleDesign());
			st.setBoolean(69, userProfileTMS.isDisplayCreateDesignSchedule());
			st.setBoolean(70, userProfileTMS.isDisplayModifyDesignSchedule());
			st.setBoolean(71, userProfileTMS.isDisplayDeleteDesignSchedule());
			st.setBoolean(72, userProfileTMS.isAutomationAccess());
			st.setBoolean(73, userProfileTMS.isAutomationCreateTask());
			st.setBoolean(74, userProfileTMS.isAutomationModifyTask());
			st.setBoolean(75, userProfileTMS.isAutomationDeleteTask());
			st.setBoolean(76, userProfileTMS.isAutomationExecuteTask());
			st.setBoolean(77, userProfileTMS.isSchedulerHypervisorActivation());
			// The ID is always the last placeholder. An unknown code matches no row, and since the
			// update count is not checked, the method still returns true.
			st.setInt(78, userProfileTMS.getCode());
			st.executeUpdate();
			st.close();
			// Mettre à jour la liste des types de média
			PreparedStatement steMediaTypeCleaning = connection.prepareStatement(
					"DELETE FROM PROFILSTMS_TYPEMEDIA WHERE IDProfilTMS=?");
			steMediaTypeCleaning.setInt(1, userProfileTMS.getCode());
			steMediaTypeCleaning.executeUpdate();
			steMediaTypeCleaning.close();
			// A null or empty list skips the inserts. Because the delete above has already run,
			// the profile ends up with no media types rather than keeping its old ones.
			if (userProfileTMS.getMediaCenterMediaTypes() != null && userProfileTMS.getMediaCenterMediaTypes().size() > 0) {
				PreparedStatement stsMediaType = connection.prepareStatement("INSERT INTO PROFILSTMS_TYPEMEDIA (ID,IDProfilTMS) VALUES (?,?)");
				// Entries are inserted one by one in list order. A duplicate entry is sent twice.
				// If the table rejects it, the exception rolls back the whole update.
				for (int i = 0; i < userProfileTMS.getMediaCenterMediaTypes().size(); i++) {
					stsMediaType.setInt(1, userProfileTMS.getMediaCenterMediaTypes().get(i));
					stsMediaType.setInt(2, userProfileTMS.getCode());
					stsMediaType.executeUpdate();
				}
				stsMediaType.close();
			}
			// Mettre à jour la liste des afficheurs autorisés
			PreparedStatement steDisplayCleaning = connection.prepareStatement(
					"DELETE FROM PROFILSTMS_AFFICHEURSAUTORISES WHERE IDProfilTMS=?");
			steDisplayCleaning.setInt(1, userProfileTMS.getCode());
			steDisplayCleaning.executeUpdate();
			steDisplayCleaning.close();
			if (userProfileTMS.getDisplayAllowedDisplays() != null && userProfileTMS.getDisplayAllowedDisplays().size() > 0) {
				// Displays are stored by their string value, not by an integer ID like the other
				// lists.
				PreparedStatement stsDisplayType = connection.prepareStatement("INSERT INTO PROFILSTMS_AFFICHEURSAUTORISES (IPAFFICHEUR,IDProfilTMS) VALUES (?,?)");
				for (int i = 0; i < userProfileTMS.getDisplayAllowedDisplays().size(); i++) {
					stsDisplayType.setString(1, userProfileTMS.getDisplayAllowedDisplays().get(i));
					stsDisplayType.setInt(2, userProfileTMS.getCode());
					stsDisplayType.executeUpdate();
				}
				stsDisplayType.close();
			}
			// Nothing is persisted before this commit, because auto-commit was turned off above.
			connection.commit();
		} catch (Exception ex) {
			// Every change since setAutoCommit(false) is undone, then the error is reported. The
			// method answers false instead of propagating the exception.
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			// This runs on both the success and failure paths, including after the early return
			// false.
			Database.closeConnection(connection);
		}
		return true;
	}	;
	
	/***
	 * Mettre à jour un profil Mobile CDM
	 * 
	 * @param userProfileCDMMobile
	 * @return true si OK sinon false
	 */
	private static boolean updateMobileProfile (
			Database database
			, UserProfileCDMMobile userProfileCDMMobile) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			// Only one statement runs here, but with auto-commit off the commit below is still
			// required for the update to be kept.
			connection.setAutoCommit(false);
			// Placeholders are positional: 29 permission columns, then the ID at 30. The getter
			// order below must follow this column list.
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMMOBILE SET "
					+ "supervisionAcces=?"
	   			  	+ ",supervisionGererSeance=?"
					+ ",supervisionGererSeanceChangermode=?"
	   			  	+ ",supervisionPilotageSalle=?"
					+ ",supervisionCamera=?"
	   			  	+ ",contenuAcces=?"
	   			  	+ ",contenuTransferer=?"
	   			  	+ ",contenuAnnulerTransfert=?"
	   			  	+ ",contenuTransfertVersSalle=?"
	   			  	+ ",contenuTransfertVersLibrairie=?"
	   			  	+ ",contenuSupprimerContenu=?"
	   			  	+ ",contenuCreerPlaylist=?"
	   			  	+ ",contenuModifierPlaylist=?"
	   			  	+ ",contenuSupprimerPlaylist=?"
	   			  	+ ",contenuCreerPack=?"
	   			  	+ ",contenuModifierPack=?"
	   			  	+ ",contenuSupprimerPack=?"
	   			  	+ ",contenuCreerModele=?"
	   			  	+ ",contenuModifierModele=?"
	   			  	+ ",contenuSupprimerModele=?"
	   			  	+ ",planificationAcces=?"
	   			  	+ ",planificationCreerSeance=?"
	   			  	+ ",planificationModifierSeance=?"
	   			  	+ ",planificationSupprimerSeance=?"
	   			  	+ ",kdmAcces=?"
	   			  	+ ",kdmSupprimer=?"
	   			  	+ ",kdmTransferer=?"
	   			  	+ ",kdmImporterExporter=?"
	   			  	+ ",kdmRecevoir=?"
	   			  	+ " WHERE ID=?;");
			st.setBoolean (1, userProfileCDMMobile.getSupervisionAccess ());
			st.setBoolean (2, userProfileCDMMobile.getSupervisionManageShow ());
			st.setBoolean (3, userProfileCDMMobile.getSupervisionChangeScheduleMode ());
			st.setBoolean (4, userProfileCDMMobile.getSupervisionAuditoriumAutomation ());
			st.setBoolean (5, userProfileCDMMobile.getSupervisionCamera ());
			st.setBoolean (6, userProfileCDMMobile.getContentAccess ());
			st.setBoolean (7, userProfileCDMMobile.getContentDoTransfer ());
			st.setBoolean (8, userProfileCDMMobile.getContentCancelTransfer ());
			st.setBoolean (9, userProfileCDMMobile.getContentDoTransferToServer ());
			st.setBoolean (10, userProfileCDMMobile.getContentDoTransferToLibrarie ());
			st.setBoolean (11, userProfileCDMMobile.getContentDeleteContent ());
			st.setBoolean (12, userProfileCDMMobile.getContentCreatePlaylist ());
			st.setBoolean (13, userProfileCDMMobile.getContentModifyPlaylist ());
			st.setBoolean (14, userProfileCDMMobile.getContentDeletePlaylist ());
			st.setBoolean (15, userProfileCDMMobile.getContentCreatePack ());
			st.setBoolean (16, userProfileCDMMobile.getContentModifyPack ());
			st.setBoolean (17, userProfileCDMMobile.getContentDeletePack ());
			st.setBoolean (18, userProfileCDMMobile.getContentCreateTemplate ());
			st.setBoolean (19, userProfileCDMMobile.getContentModifyTemplate ());
			st.setBoolean (20, userProfileCDMMobile.getContentDeleteTemplate ());
			st.setBoolean (21, userProfileCDMMobile.getSchedulerAccess ());
			st.setBoolean (22, userProfileCDMMobile.getSchedulerCreateSession ());
			st.setBoolean (23, userProfileCDMMobile.getSchedulerModifySession ());
			st.setBoolean (24, userProfileCDMMobile.getSchedulerDeleteSession ());
			st.setBoolean (25, userProfileCDMMobile.getKDMAccess ());
			st.setBoolean (26, userProfileCDMMobile.getKDMDeleteKDM ());
			st.setBoolean (27, userProfileCDMMobile.getKDMTransferKDM ());
			st.setBoolean (28, userProfileCDMMobile.getKDMImportExportKDM ());
			st.setBoolean (29, userProfileCDMMobile.getKDMRetrieveKDM ());
			// An unknown code updates no row and still returns true, because the update count is
			// not checked.
			st.setInt (30, userProfileCDMMobile.getCode ());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;

	/***
	 * Mettre à jour un profil Distant CDM
	 * 
	 * @param userProfileCDMRemote
	 * @return true si OK sinon false
	 */
	private static boolean updateRemoteProfile (
    		Database database
    		, UserProfileCDMRemote userProfileCDMRemote) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			// The scalar update and the four list rewrites below form one transaction. The profile
			// is saved entirely or not at all.
			connection.setAutoCommit(false);
			// The columns mix types. Parameter 1 is an int, 6 is a float, 8, 9 and 14 to 16 are
			// strings, and the rest are booleans. The ID is at 18. Keep each setter's type aligned
			// with its column when reordering.
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMREMOTE SET "
					+ "salle=?"
					+ ",volet=?"
					+ ",lampe=?"
					+ ",volume=?"
					+ ",mute=?"
					+ ",volumeMax=?"
					+ ",lumiereEcran=?"
					+ ",lumiereEcranAllumer=?"
					+ ",lumiereEcranEteindre=?"
					+ ",lumiereSalle=?"
					+ ",lumiereSalle0=?"
					+ ",lumiereSalle50=?"
					+ ",lumiereSalle100=?"
					+ ",lumiereSalle0Macros=?"
					+ ",lumiereSalle50Macros=?"
					+ ",lumiereSalle100Macros=?"
					+ ",avanceRecule=?"
					+ " WHERE id=?;");
			st.setInt (1, userProfileCDMRemote.getAuditorium());
			st.setBoolean (2,userProfileCDMRemote.getShutter ());
			st.setBoolean (3, userProfileCDMRemote.getLamp ());
			st.setBoolean (4,userProfileCDMRemote.getVolume ());
			st.setBoolean (5, userProfileCDMRemote.getMute ());
			st.setFloat (6, userProfileCDMRemote.getVolumeMax());
			st.setBoolean (7, userProfileCDMRemote.getScreenLight());
			st.setString (8, userProfileCDMRemote.getScreenLightOn());
			st.setString (9,userProfileCDMRemote.getScreenLightOff ());
			st.setBoolean (10, userProfileCDMRemote.getAuditoriumLight());
			st.setBoolean (11,userProfileCDMRemote.getAuditoriumLight0 ());
			st.setBoolean (12, userProfileCDMRemote.getAuditoriumLight50());
			st.setBoolean (13,userProfileCDMRemote.getAuditoriumLight100 ());
			st.setString (14, userProfileCDMRemote.getAuditoriumLight0Macros ());
			st.setString (15,userProfileCDMRemote.getAuditoriumLight50Macros ());
			st.setString (16, userProfileCDMRemote.getAuditoriumLight100Macros());
			st.setBoolean (17,userProfileCDMRemote.getForwardRewind ());
			st.setInt (18, userProfileCDMRemote.getCode());
			st.executeUpdate();
			st.close();
			
			// Image formats, sound formats, playlists and macros are each replaced wholesale. The
			// profile's rows are deleted first, then the current list is inserted.
			PreparedStatement std = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_FORMATSIMAGE WHERE idProfilCDMRemote=?;");
			std.setInt(1, userProfileCDMRemote.getCode());
			std.executeUpdate();
			// A null or empty list leaves no image formats for the profile, because the delete
			// above has already run.
			if (userProfileCDMRemote.getImageFormats() != null && userProfileCDMRemote.getImageFormats().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSIMAGE (idFormat,idProfilCDMRemote) VALUES (?,?);");
				for (int i=0; i<userProfileCDMRemote.getImageFormats().size(); i++) {
					sti.setInt(1, userProfileCDMRemote.getImageFormats().get(i));
					sti.setInt(2, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}

			PreparedStatement std2 = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_FORMATSSON WHERE idProfilCDMRemote=?;");
			std2.setInt(1, userProfileCDMRemote.getCode());
			std2.executeUpdate();
			// Same rule for sound formats: a null or empty list clears them.
			if (userProfileCDMRemote.getSoundFormats() != null && userProfileCDMRemote.getSoundFormats().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSSON (idFormat,idProfilCDMRemote) VALUES (?,?);");
				for (int i=0; i<userProfileCDMRemote.getSoundFormats().size(); i++) {
					sti.setInt(1, userProfileCDMRemote.getSoundFormats().get(i));
					sti.setInt(2, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}
			
			PreparedStatement std3 = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_PLAYLISTS WHERE idProfilCDMRemote=?;");
			std3.setInt(1, userProfileCDMRemote.getCode());
			std3.executeUpdate();
			// Playlists are stored by string identifier, unlike the integer format IDs.
			if (userProfileCDMRemote.getPlaylists() != null && userProfileCDMRemote.getPlaylists().size() > 0) {
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_PLAYLISTS (idPlaylist,idProfilCDMRemote) VALUES (?,?);");
				for (int i=0; i<userProfileCDMRemote.getPlaylists().size(); i++) {
					sti.setString(1, userProfileCDMRemote.getPlaylists().get(i));
					sti.setInt(2, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}

			PreparedStatement std4 = connection.prepareStatement("DELETE FROM PROFILSCDMREMOTE_MACROS WHERE idProfilCDMRemote=?;");
			std4.setInt(1, userProfileCDMRemote.getCode());
			std4.executeUpdate();
			// A null or empty macro list clears all macros of the profile.
			if (userProfileCDMRemote.getMacros() != null && userProfileCDMRemote.getMacros().size() > 0) {
				// Each macro produces one row of five values. The profile ID is always placed
				// last, at index 5.
				PreparedStatement sti = connection.prepareStatement("INSERT INTO PROFILSCDMREMOTE_MACROS (idMacros,typeMacros,nomMacros,isAutomation,idProfilCDMRemote) VALUES (?,?,?,?,?);");
				for (int i=0; i<userProfileCDMRemote.getMacros().size(); i++) {
					sti.setString(1, userProfileCDMRemote.getMacros().get(i).getId());
					sti.setString(2, userProfileCDMRemote.getMacros().get(i).getType());
					sti.setString(3, userProfileCDMRemote.getMacros().get(i).getName());
					sti.setBoolean(4, userProfileCDMRemote.getMacros().get(i).isAutomation());
					sti.setInt(5, userProfileCDMRemote.getCode());
					sti.executeUpdate();					
				}
				sti.close();
			}			
			// The scalar fields and all four lists become visible together only here.
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}
	
	/***
	 * Supprimer un profil
	 * 
	 * @param database
	 * @param userProfile
	 * @return true si OK sinon false
	 */
	public static boolean deleteProfile (
			Database database
			, Coded userProfile) {
		// Stays false for any Coded that is not one of the three profile kinds, and for null,
		// since instanceof is false for null.
		boolean res = false;
		// Dispatch is on the runtime type. A subclass of one profile kind takes that kind's
		// branch, in the order tested here.
		if (userProfile instanceof UserProfileTMS) {
			res = markTmsProfileDeleted (database, (UserProfileTMS) userProfile);
		} else if (userProfile instanceof UserProfileCDMMobile) {
			res = markMobileProfileDeleted (database, (UserProfileCDMMobile) userProfile);
		} else if (userProfile instanceof UserProfileCDMRemote) {
			res = markRemoteProfileDeleted (database, (UserProfileCDMRemote) userProfile);
		}
		return res;
	}
	
	/***
	 * Marquer comme supprimé un profil TMS
	 * 
	 * @param database
	 * @param userProfileTMS
	 * @return true si OK sinon false
	 */
	private static boolean markTmsProfileDeleted (
			Database database
			, UserProfileTMS userProfileTMS) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSTMS SET "
					+ "deleted=true"
					+ ",DELETEDATE=?"
					+" WHERE ID=?;");
			// The deletion time is the current instant. Because setTimestamp is given no Calendar,
			// the JDBC driver converts it using the JVM default time zone.
			st.setTimestamp (1, new Timestamp (Calendar.getInstance ().getTimeInMillis ()));
			st.setInt (2, userProfileTMS.getCode());
			// An unknown code marks nothing and still returns true, because the update count is
			// not checked.
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;

	/***
	 * Marquer comme supprimé un profil Mobile CDM
	 * 
	 * @param database
	 * @param userProfileCDMMobile
	 * @return true si OK sinon false
	 */
	private static boolean markMobileProfileDeleted (
			Database database
			, UserProfileCDMMobile userProfileCDMMobile) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMMOBILE SET "
					+ "deleted=true"
					+ ",DELETEDATE=?"
	   			  	+ " WHERE ID=?;");
			st.setTimestamp (1, new Timestamp (Calendar.getInstance ().getTimeInMillis ()));
			st.setInt (2, userProfileCDMMobile.getCode ());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}	;

	/***
	 * Marquer comme supprimé un profil Distant CDM
	 * 
	 * @param database
	 * @param userProfileCDMRemote
	 * @return true si OK sinon false
	 */
	private static boolean markRemoteProfileDeleted (
    		Database database
    		, UserProfileCDMRemote userProfileCDMRemote) {
		Connection connection = null;
		try {
			connection = database.getConnection();
			connection.setAutoCommit(false);
			PreparedStatement st = connection.prepareStatement ("UPDATE PROFILSCDMREMOTE SET "
					+ "deleted=true"
					+ ",DELETEDATE=?"
	   			  	+ " WHERE ID=?;");
			// The deletion time is the current instant, converted by the driver using the JVM
			// default time zone.
			st.setTimestamp (1, new Timestamp (Calendar.getInstance ().getTimeInMillis ()));
			st.setInt (2, userProfileCDMRemote.getCode ());
			st.executeUpdate();
			st.close();
			connection.commit();
		} catch (Exception ex) {
			Database.rollbackConnection(connection);
			HypervisorDao.showError(ex, null);
			return false;
		} finally {
			Database.closeConnection(connection);
		}
		return true;
	}
	

}
