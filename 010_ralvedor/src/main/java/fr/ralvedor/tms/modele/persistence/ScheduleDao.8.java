package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static data access for the media contract, its content providers and user profiles. Every public
 * method takes the Database that supplies connections and reports errors itself instead of
 * throwing.
 */
public class ScheduleDao {

    private boolean enabled;

    /*
     * Services Contrat
     */
    public static CinemaProviderConfig loadContract(Database database) {
        // Loads the contract with its content providers. Any exception is reported through
        // HypervisorDao.showError and not rethrown, so null means either no contract row or a
        // failure.
        Connection connection = null;
        CinemaProviderConfig result = null;
        try {
            connection = database.getConnection();
            PreparedStatement stmt = connection.prepareStatement("SELECT Id, InformationsFilms, Affiche, Video, DateFinContrat, Evaluation FROM ContratMediasDB;");
            ResultSet rs = stmt.executeQuery();
            // Only the first row of ContratMediasDB is read. With no row the method returns null
            // and providers are not loaded at all. Extra rows are ignored, and with no ORDER BY
            // the database decides which row comes first.
            if (rs.next()) {
                String contract = rs.getString("Id");
                int informationfilm = rs.getInt("InformationsFilms");
                int poster = rs.getInt("Affiche");
                int video = rs.getInt("Video");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = rs.getString("DateFinContrat");
                Date dateFinContrat = null;
                // A null column leaves the end date null instead of attempting a decode. Any
                // decode or parse failure jumps to the catch block, and the whole load then
                // returns null.
                if (date1 != null) {
                    // The end date is stored in encoded form
                    dateFinContrat = sdf.parse(LicenceChecker.decode(date1));
                }
                boolean evaluation = rs.getBoolean("Evaluation");
                PreparedStatement providersStmt = connection.prepareStatement("SELECT name, language, access FROM contentProvider;");

                ResultSet providersRs = providersStmt.executeQuery();
                ArrayList<ContentProvider> providers = new ArrayList<ContentProvider>();
                while (providersRs.next()) {
                    ContentProvider provider = new ContentProvider(providersRs.getString("name"), providersRs.getString("access"), providersRs.getString("language"));
                    providers.add(provider);
                }
                providersRs.close();
                result = new CinemaProviderConfig(contract, informationfilm, poster, video, dateFinContrat, evaluation);
                result.setProviders(providers);
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return result;
    }

    /**
     * Writes the contract and replaces the full provider list. Errors are reported and swallowed,
     * so the caller gets no signal that nothing was saved.
     */
    public static void saveContract(Database database, CinemaProviderConfig contract) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            // Auto-commit is off so the contract row, the provider wipe and the provider re-insert
            // land in one transaction. A failure anywhere is rolled back in the catch block, so
            // the table is never left with the contract written but the providers gone.
            connection.setAutoCommit(false);

            PreparedStatement stmt;
            // A null name selects INSERT and leaves the Id to the database; a non-null name is
            // used as the Id of the row to update. If no row has that Id, the update changes
            // nothing and raises no error.
            if (contract.getName() == null) {
                stmt = connection.prepareStatement("INSERT INTO ContratMediasDB ( InformationsFilms, Affiche, Video, DateFinContrat, Evaluation) VALUES (?, ?, ?, ?, ?);");
            } else {
                stmt = connection.prepareStatement("UPDATE ContratMediasDB SET InformationsFilms=?, Affiche=?, Video=?, DateFinContrat=?, Evaluation = ? WHERE id=?;");
            }
            stmt.setInt(1, contract.getDay());
            stmt.setInt(2, contract.getMonth());
            stmt.setInt(3, contract.getYear());
            Date d = contract.getDate();
            if (d != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String ed = sdf.format(d);
                // The stored value is the yyyy-MM-dd text passed through LicenceChecker.encode;
                // loadContract reverses it with decode and parses the same pattern, so the pattern
                // and the encode/decode pair must change together on both sides.
                stmt.setString(4, LicenceChecker.encode(ed));
            } else {
                stmt.setString(4, null);
            }
            stmt.setBoolean(5, contract.isFromCache());
            // Parameter 6 exists only in the UPDATE text, so it is bound only on that branch; the
            // INSERT has five placeholders.
            if (contract.getName() != null) {
                stmt.setString(6, contract.getName());
            }
            stmt.executeUpdate();
            // The provider table is replaced wholesale rather than merged: every existing row is
            // deleted, then the current list is inserted. A null provider list therefore leaves
            // the table empty once committed, and duplicate entries in the list become duplicate
            // rows.
            PreparedStatement deleteStmt = connection.prepareStatement("DELETE FROM contentProvider;");
            deleteStmt.executeUpdate();
            deleteStmt.close();
            stmt.close();

            PreparedStatement insertStmt = connection.prepareStatement("INSERT INTO contentProvider ( name, language, access) VALUES (?, ?, ?);");
            if (contract.getProviders() != null) {
                for (ContentProvider p : contract.getProviders()) {
                    insertStmt.setString(1, p.getContentProvider());
                    insertStmt.setString(2, p.getContentProviderLanguage());
                    insertStmt.setString(3, p.getContentProviderAccess());
                    insertStmt.executeUpdate();
                }
            }
            insertStmt.close();
            connection.commit();
        } catch (Exception e) {
            // Undoes the partial work of this transaction before the error is reported.
            Database.rollbackConnection(connection);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /*
     * Services Profiles
     */
    public static ArrayList<Coded> loadAllProfiles(Database database) {
        // All profile kinds are read on one connection, closed in finally. TMS profiles come
        // first, then CDM Mobile, each sorted by name. Any failure returns null rather than a
        // partial list.
        Connection connection = null;
        try {
            connection = database.getConnection();
            ArrayList<Coded> result = new ArrayList<Coded>();
            result.addAll(queryTmsProfiles(connection));
            result.addAll(queryCdmMobileProfiles(connection));
            // The CDM Remote part is always an empty list, so no remote profile ever appears in
            // the combined result.
            result.addAll(new ArrayList<UserProfileCDMRemote>());
            return result;
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return null;
    }

    /**
     * Returns null on failure and an empty list when no TMS profile exists.
     */
    public static ArrayList<UserProfileTMS> loadTmsProfiles(Database database) {
        try {
            return queryTmsProfiles(database.getConnection());
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        return null;
    }

    /**
     * Returns null on failure and an empty list when no CDM Mobile profile exists.
     */
    public static ArrayList<UserProfileCDMMobile> loadCdmMobileProfiles(Database database) {
        try {
            return queryCdmMobileProfiles(database.getConnection());
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        return null;
    }

    /**
     * Obtains a connection and always returns an empty list; null comes back only if getting the
     * connection throws.
     */
    public static ArrayList<UserProfileCDMRemote> loadCdmRemoteProfiles(Database database) {
        try {
            database.getConnection();
            return new ArrayList<UserProfileCDMRemote>();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        return null;
    }

    /**
     * Reads every TMS profile not marked deleted, ordered by name, along with its media-type ids
     * and allowed display addresses. SQLException propagates so the caller decides how to report
     * it.
     */
    private static ArrayList<UserProfileTMS> queryTmsProfiles(Connection connection) throws SQLException {
        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT id ,nom ,distantChangerSite ,supervisionAcces ,supervisionPilotageGeneral ,supervisionGererSeance ,supervisionGererSeanceChangerMode ,supervisionPilotageSalle ,supervisionCamera ,contenuPlaylistAcces ,contenuSuppressionAcces ,contenuTransfertAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuTransfertVersLocal ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,contenuCreerPlaylistMultimedia ,contenuModifierPlaylistMultimedia ,contenuSupprimerPlaylistMultimedia ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir ,webAcces ,rapportAcces ,rapportRecupererLogs ,rapportEnvoyerLogs ,rapportExporterLogs ,rapportRenseignerVpf ,transportAcces ,transportDemanderAcces ,transportLancerTransfert ,transportAnnulerTransfert ,transportGererPriorite ,transportChoixCatalogue ,creationDCPAcces ,creationDCPCreerVideo ,creationDCPCreerCarton ,creationDCPTransfertVersSalle ,creationDCPTransfertVersLibrairie ,mediathequeAcces ,mediathequeCreerMedia ,mediathequeImporterDepuisCaisse ,mediathequeModifierMedia ,mediathequeSupprimerMedia ,mediathequeCreerDCPDepuisMedia ,mediathequeLireMedia ,afficheurAcces ,afficheurGererDesign ,afficheurCreerDesign ,afficheurModifierDesign ,afficheurSupprimerDesign ,afficheurActualiserDesign ,afficheurPlanifierDesign ,afficheurCreerPlanificationDesign ,afficheurModifierPlanificationDesign ,afficheurSupprimerPlanificationDesign ,pilotageAcces ,pilotageCreerTache ,pilotageModifierTache ,pilotageSupprimerTache ,pilotageExecuterTache, planificationhypervisoractivation FROM PROFILSTMS WHERE deleted=false ORDER BY nom;");
        PreparedStatement stmt2 = connection.prepareStatement("SELECT id FROM ProfilsTMS_TypeMedia WHERE IDProfilTMS=?");
        PreparedStatement stmt3 = connection.prepareStatement("SELECT IPAfficheur FROM ProfilsTMS_AfficheursAutorises WHERE IDProfilTMS=?");
        ArrayList<UserProfileTMS> profiles = new ArrayList<UserProfileTMS>();
        while (rs.next()) {
            UserProfileTMS profile = new UserProfileTMS(rs.getInt("id"), rs.getString("nom"));
            profile.setRemoteAccessSiteWithoutUserManagement(rs.getBoolean("distantChangerSite"));
            profile.setSupervisionAccess(rs.getBoolean("supervisionAcces"));
            profile.setSupervisionGeneralAutomation(rs.getBoolean("supervisionPilotageGeneral"));
            profile.setSupervisionManageShow(rs.getBoolean("supervisionGererSeance"));
            profile.setSupervisionManageShowChangeScheduleMode(rs.getBoolean("supervisionGererSeanceChangerMode"));
            profile.setSupervisionAuditoriumAutomation(rs.getBoolean("supervisionPilotageSalle"));
            profile.setSupervisionCamera(rs.getBoolean("supervisionCamera"));
            profile.setContentPlaylistAccess(rs.getBoolean("contenuPlaylistAcces"));
            profile.setContentSuppressionAccess(rs.getBoolean("contenuSuppressionAcces"));
            profile.setContentTransferAccess(rs.getBoolean("contenuTransfertAcces"));
            profile.setContentDoTransfer(rs.getBoolean("contenuTransferer"));
            profile.setContentCancelTransfer(rs.getBoolean("contenuAnnulerTransfert"));
            profile.setContentDoTransferToServer(rs.getBoolean("contenuTransfertVersSalle"));
            profile.setContentDoTransferToLibrarie(rs.getBoolean("contenuTransfertVersLibrairie"));
            profile.setContentDoTransferToLocal(rs.getBoolean("contenuTransfertVersLocal"));
            profile.setContentDeleteContent(rs.getBoolean("contenuSupprimerContenu"));
            profile.setContentCreatePlaylist(rs.getBoolean("contenuCreerPlaylist"));
            profile.setContentModifiyPlaylist(rs.getBoolean("contenuModifierPlaylist"));
            profile.setContentDeletePlaylist(rs.getBoolean("contenuSupprimerPlaylist"));
            profile.setContentCreatePack(rs.getBoolean("contenuCreerPack"));
            profile.setContentModifyPack(rs.getBoolean("contenuModifierPack"));
            profile.setContentDeletePack(rs.getBoolean("contenuSupprimerPack"));
            profile.setContentCreateTemplate(rs.getBoolean("contenuCreerModele"));
            profile.setContentModifyTemplate(rs.getBoolean("contenuModifierModele"));
            profile.setContentDeleteTemplate(rs.getBoolean("contenuSupprimerModele"));
            profile.setContentCreateMultimediaPlaylist(rs.getBoolean("contenuCreerPlaylistMultimedia"));
            profile.setContentModifyMultimediaPlaylist(rs.getBoolean("contenuModifierPlaylistMultimedia"));
            profile.setContentDeleteMultimediaPlaylist(rs.getBoolean("contenuSupprimerPlaylistMultimedia"));
            profile.setSchedulerAccess(rs.getBoolean("planificationAcces"));
            profile.setSchedulerCreateSession(rs.getBoolean("planificationCreerSeance"));
            profile.setSchedulerModifySession(rs.getBoolean("planificationModifierSeance"));
            profile.setSchedulerDeleteSession(rs.getBoolean("planificationSupprimerSeance"));
            profile.setKDMAccess(rs.getBoolean("kdmAcces"));
            profile.setKDMDeleteKDM(rs.getBoolean("kdmSupprimer"));
            profile.setKDMTransferKDM(rs.getBoolean("kdmTransferer"));
            profile.setKDMImportExportKDM(rs.getBoolean("kdmImporterExporter"));
            profile.setKDMRetrieveKDM(rs.getBoolean("kdmRecevoir"));
            profile.setWebAccess(rs.getBoolean("webAcces"));
            profile.setLogsAccess(rs.getBoolean("rapportAcces"));
            profile.setLogsRetrieveLogs(rs.getBoolean("rapportRecupererLogs"));
            profile.setLogsSendLogs(rs.getBoolean("rapportEnvoyerLogs"));
            profile.setLogsExportLogs(rs.getBoolean("rapportExporterLogs"));
            profile.setLogsFillVPF(rs.getBoolean("rapportRenseignerVpf"));
            profile.setTransportAccess(rs.getBoolean("transportAcces"));
            profile.setTransportAskForDCPAccess(rs.getBoolean("transportDemanderAcces"));
            profile.setTransportDoTransfer(rs.getBoolean("transportLancerTransfert"));
            profile.setTransportCancelTransfer(rs.getBoolean("transportAnnulerTransfert"));
            profile.setTransportManagePriority(rs.getBoolean("transportGererPriorite"));
            profile.setTransportChooseCatalog(rs.getBoolean("transportChoixCatalogue"));
            profile.setDCPCreationAccess(rs.getBoolean("creationDCPAcces"));
            profile.setDCPCreationCreateVideo(rs.getBoolean("creationDCPCreerVideo"));
            profile.setDCPCreationCreateInsert(rs.getBoolean("creationDCPCreerCarton"));
            profile.setDCPCreationDoTransferToServer(rs.getBoolean("creationDCPTransfertVersSalle"));
            profile.setDCPCreationDoTransferToLibrarie(rs.getBoolean("creationDCPTransfertVersLibrairie"));
            profile.setMediaCenterAccess(rs.getBoolean("mediathequeAcces"));
            profile.setMediaCenterCreateMedia(rs.getBoolean("mediathequeCreerMedia"));
            profile.setMediaCenterImportFromTicketing(rs.getBoolean("mediathequeImporterDepuisCaisse"));
            profile.setMediaCenterModifyMedia(rs.getBoolean("mediathequeModifierMedia"));
            profile.setMediaCenterDeleteMedia(rs.getBoolean("mediathequeSupprimerMedia"));
            profile.setMediaCenterCreateDCPFromMedia(rs.getBoolean("mediathequeCreerDCPDepuisMedia"));
            profile.setMediaCenterPlayMedia(rs.getBoolean("mediathequeLireMedia"));
            profile.setDisplayAccess(rs.getBoolean("afficheurAcces"));
            profile.setDisplayManageDesign(rs.getBoolean("afficheurGererDesign"));
            profile.setDisplayCreateDesign(rs.getBoolean("afficheurCreerDesign"));
            profile.setDisplayModifyDesign(rs.getBoolean("afficheurModifierDesign"));
            profile.setDisplayDeleteDesign(rs.getBoolean("afficheurSupprimerDesign"));
            profile.setDisplayRefreshDesign(rs.getBoolean("afficheurActualiserDesign"));
            profile.setDisplayScheduleDesign(rs.getBoolean("afficheurPlanifierDesign"));
            profile.setDisplayCreateDesignSchedule(rs.getBoolean("afficheurCreerPlanificationDesign"));
            profile.setDisplayModifyDesignSchedule(rs.getBoolean("afficheurModifierPlanificationDesign"));
            profile.setDisplayDeleteDesignSchedule(rs.getBoolean("afficheurSupprimerPlanificationDesign"));
            profile.setAutomationAccess(rs.getBoolean("pilotageAcces"));
            profile.setAutomationCreateTask(rs.getBoolean("pilotageCreerTache"));
            profile.setAutomationModifyTask(rs.getBoolean("pilotageModifierTache"));
            profile.setAutomationDeleteTask(rs.getBoolean("pilotageSupprimerTache"));
            profile.setAutomationExecuteTask(rs.getBoolean("pilotageExecuterTache"));
            profile.setSchedulerHypervisorActivation(rs.getBoolean("planificationhypervisoractivation"));
            // stmt2 and stmt3 are prepared once before the loop and re-bound with each profile's
            // id, so each profile costs two executions but no new statements. They run on the same
            // connection while rs is still being read.
            stmt2.setInt(1, profile.getCode());
            ResultSet rs2 = stmt2.executeQuery();
            ArrayList<Integer> types = new ArrayList<Integer>();
            while (rs2.next()) {
                types.add(rs2.getInt("id"));
            }
            // A profile with no media types gets an empty list, never null; the same holds for
            // allowed displays below.
            profile.setMediaCenterMediaTypes(types);
            stmt3.setInt(1, profile.getCode());
            ResultSet rs3 = stmt3.executeQuery();
            ArrayList<String> displays = new ArrayList<String>();
            while (rs3.next()) {
                // JDBC column-label lookup is case-insensitive, so this matches the IPAfficheur
                // column named in the query.
                displays.add(rs3.getString("ipAfficheur"));
            }
            profile.setDisplayAllowedDisplays(displays);
            profiles.add(profile);
        }
        stmt2.close();
        stmt3.close();
        return profiles;
    }

    /**
     * Reads CDM Mobile profiles not marked deleted, ordered by name. Unlike the TMS query, only
     * flags are set and no per-profile lookups follow.
     */
    private static ArrayList<UserProfileCDMMobile> queryCdmMobileProfiles(Connection connection) throws SQLException {
        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery("SELECT id ,nom ,supervisionAcces ,supervisionGererSeance ,supervisionGererSeanceChangermode ,supervisionPilotageSalle ,supervisionCamera ,contenuAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir FROM PROFILSCDMMOBILE WHERE deleted=false order by nom;");

        ArrayList<UserProfileCDMMobile> profiles = new ArrayList<UserProfileCDMMobile>();
        while (rs.next()) {
            UserProfileCDMMobile profile = new UserProfileCDMMobile(rs.getInt("id"), rs.getString("nom"));
            profile.setSupervisionAccess(rs.getBoolean("supervisionAcces"));
            profile.setSupervisionManageShow(rs.getBoolean("supervisionGererSeance"));
            // JDBC label lookup ignores case, so this matches the
            // supervisionGererSeanceChangermode column in the query.
            profile.setSupervisionChangeScheduleMode(rs.getBoolean("supervisionGererSeanceChangerMode"));
            profile.setSupervisionAuditoriumAutomation(rs.getBoolean("supervisionPilotageSalle"));
            profile.setSupervisionCamera(rs.getBoolean("supervisionCamera"));
            profile.setContentAccess(rs.getBoolean("contenuAcces"));
            profile.setContentDoTransfer(rs.getBoolean("contenuTransferer"));
            profile.setContentCancelTransfer(rs.getBoolean("contenuAnnulerTransfert"));
            profile.setContentDoTransferToServer(rs.getBoolean("contenuTransfertVersSalle"));
            profile.setContentDoTransferToLibrarie(rs.getBoolean("contenuTransfertVersLibrairie"));
            profile.setContentDeleteContent(rs.getBoolean("contenuSupprimerContenu"));
            profile.setContentCreatePlaylist(rs.getBoolean("contenuCreerPlaylist"));
            profile.setContentModifyPlaylist(rs.getBoolean("contenuModifierPlaylist"));
            profile.setContentDeletePlaylist(rs.getBoolean("contenuSupprimerPlaylist"));
            profile.setContentCreatePack(rs.getBoolean("contenuCreerPack"));
            profile.setContentModifyPack(rs.getBoolean("contenuModifierPack"));
            profile.setContentDeletePack(rs.getBoolean("contenuSupprimerPack"));
            profile.setContentCreateTemplate(rs.getBoolean("contenuCreerModele"));
            profile.setContentModifyTemplate(rs.getBoolean("contenuModifierModele"));
            profile.setContentDeleteTemplate(rs.getBoolean("contenuSupprimerModele"));
            profile.setSchedulerAccess(rs.getBoolean("planificationAcces"));
            profile.setSchedulerCreateSession(rs.getBoolean("planificationCreerSeance"));
            profile.setSchedulerModifySession(rs.getBoolean("planificationModifierSeance"));
            profile.setSchedulerDeleteSession(rs.getBoolean("planificationSupprimerSeance"));
            profile.setKDMAccess(rs.getBoolean("kdmAcces"));
            profile.setKDMDeleteKDM(rs.getBoolean("kdmSupprimer"));
            profile.setKDMTransferKDM(rs.getBoolean("kdmTransferer"));
            profile.setKDMImportExportKDM(rs.getBoolean("kdmImporterExporter"));
            profile.setKDMRetrieveKDM(rs.getBoolean("kdmRecevoir"));
            profiles.add(profile);
        }

        return profiles;
    }

    /**
     * Routes a profile to insert or update by its code and concrete type, returning whatever the
     * chosen method returns.
     */
    public static boolean saveProfile(Database database, Coded profile) {
        // A code of -1 marks a profile not yet stored and goes to the insert path; any other code
        // is taken as the id of an existing row to update.
        if (profile.getCode() == -1) {
            if (profile instanceof UserProfileTMS) {
                return saveTmsProfile(database, (UserProfileTMS) profile);
            } else if (profile instanceof UserProfileCDMMobile) {
                return saveCdmMobileProfile(database, (UserProfileCDMMobile) profile);
            } else if (profile instanceof UserProfileCDMRemote) {
                return saveCdmRemoteProfile(database, (UserProfileCDMRemote) profile);
            }
        } else {
            if (profile instanceof UserProfileTMS) {
                return updateTmsProfile(database, (UserProfileTMS) profile);
            } else if (profile instanceof UserProfileCDMMobile) {
                return updateMobileProfile(database, (UserProfileCDMMobile) profile);
            } else if (profile instanceof UserProfileCDMRemote) {
                return updateRemoteProfile(database, (UserProfileCDMRemote) profile);
            }
        }
        // Reached only for a Coded subtype other than the three profile classes; nothing is
        // written and false is returned.
        return false;
    }
}
