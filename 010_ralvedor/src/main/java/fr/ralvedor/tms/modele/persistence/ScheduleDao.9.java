package fr.ralvedor.tms.modele.persistence;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemoteAutomation;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Writes user profiles of three kinds. Each save opens its own connection, runs as a single
 * transaction, and always hands the connection to Database.closeConnection in the finally block,
 * whether it succeeds or fails.
 */
public class ScheduleDao {
    private boolean enabled;


    /**
     * Inserts one PROFILSTMS row, then its media-type rows and authorised-display rows. Returns
     * false only when an exception was caught and rolled back. The af() and at() lists are not
     * columns here; they go to the child tables below.
     */
    private static boolean saveTmsProfile(Database database, UserProfileTMS userProfileTMS) {

        Connection conn = null;
        try {
            conn = database.getConnection();
            // Auto-commit is off so the profile row and its child rows commit together. A failure
            // in any child insert also undoes the profile row.
            conn.setAutoCommit(false);

            PreparedStatement statement = conn.prepareStatement("INSERT INTO PROFILSTMS (nom, distantChangerSite ,supervisionAcces ,supervisionPilotageGeneral ,supervisionGererSeance ,supervisionGererSeanceChangerMode ,supervisionPilotageSalle ,supervisionCamera ,contenuPlaylistAcces ,contenuSuppressionAcces ,contenuTransfertAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuTransfertVersLocal ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,contenuCreerPlaylistMultimedia ,contenuModifierPlaylistMultimedia ,contenuSupprimerPlaylistMultimedia ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir ,webAcces ,rapportAcces ,rapportRecupererLogs ,rapportEnvoyerLogs ,rapportExporterLogs ,rapportRenseignerVpf ,transportAcces ,transportDemanderAcces ,transportLancerTransfert ,transportAnnulerTransfert ,transportGererPriorite ,transportChoixCatalogue ,creationDCPAcces ,creationDCPCreerVideo ,creationDCPCreerCarton ,creationDCPTransfertVersSalle ,creationDCPTransfertVersLibrairie ,mediathequeAcces ,mediathequeCreerMedia ,mediathequeImporterDepuisCaisse ,mediathequeModifierMedia ,mediathequeSupprimerMedia ,mediathequeCreerDCPDepuisMedia ,mediathequeLireMedia ,afficheurAcces ,afficheurGererDesign ,afficheurCreerDesign ,afficheurModifierDesign ,afficheurSupprimerDesign ,afficheurActualiserDesign ,afficheurPlanifierDesign ,afficheurCreerPlanificationDesign ,afficheurModifierPlanificationDesign ,afficheurSupprimerPlanificationDesign ,pilotageAcces ,pilotageCreerTache ,pilotageModifierTache ,pilotageSupprimerTache ,pilotageExecuterTache, planificationhypervisoractivation) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

            // Placeholders are bound strictly by position. The setter calls below must follow the
            // column list one-for-one, so adding or moving a column means shifting every later
            // call.
            int counter = 1;

            // The name is the only string column. Every other column in this insert is bound as a
            // boolean.
            statement.setString(counter++, userProfileTMS.b());
            statement.setBoolean(counter++, userProfileTMS.c());
            statement.setBoolean(counter++, userProfileTMS.d());
            statement.setBoolean(counter++, userProfileTMS.e());
            statement.setBoolean(counter++, userProfileTMS.f());
            statement.setBoolean(counter++, userProfileTMS.g());
            statement.setBoolean(counter++, userProfileTMS.h());
            statement.setBoolean(counter++, userProfileTMS.i());
            statement.setBoolean(counter++, userProfileTMS.j());
            statement.setBoolean(counter++, userProfileTMS.k());
            statement.setBoolean(counter++, userProfileTMS.l());
            statement.setBoolean(counter++, userProfileTMS.m());
            statement.setBoolean(counter++, userProfileTMS.n());
            statement.setBoolean(counter++, userProfileTMS.o());
            statement.setBoolean(counter++, userProfileTMS.p());
            statement.setBoolean(counter++, userProfileTMS.q());
            statement.setBoolean(counter++, userProfileTMS.r());
            statement.setBoolean(counter++, userProfileTMS.s());
            statement.setBoolean(counter++, userProfileTMS.t());
            statement.setBoolean(counter++, userProfileTMS.u());
            statement.setBoolean(counter++, userProfileTMS.v());
            statement.setBoolean(counter++, userProfileTMS.w());
            statement.setBoolean(counter++, userProfileTMS.x());
            statement.setBoolean(counter++, userProfileTMS.y());
            statement.setBoolean(counter++, userProfileTMS.z());
            statement.setBoolean(counter++, userProfileTMS.A());
            statement.setBoolean(counter++, userProfileTMS.B());
            statement.setBoolean(counter++, userProfileTMS.C());
            statement.setBoolean(counter++, userProfileTMS.D());
            statement.setBoolean(counter++, userProfileTMS.E());
            statement.setBoolean(counter++, userProfileTMS.F());
            statement.setBoolean(counter++, userProfileTMS.G());
            statement.setBoolean(counter++, userProfileTMS.H());
            statement.setBoolean(counter++, userProfileTMS.I());
            statement.setBoolean(counter++, userProfileTMS.J());
            statement.setBoolean(counter++, userProfileTMS.K());
            statement.setBoolean(counter++, userProfileTMS.L());
            statement.setBoolean(counter++, userProfileTMS.M());
            statement.setBoolean(counter++, userProfileTMS.N());
            statement.setBoolean(counter++, userProfileTMS.O());
            statement.setBoolean(counter++, userProfileTMS.P());
            statement.setBoolean(counter++, userProfileTMS.Q());
            statement.setBoolean(counter++, userProfileTMS.R());
            statement.setBoolean(counter++, userProfileTMS.S());
            statement.setBoolean(counter++, userProfileTMS.T());
            statement.setBoolean(counter++, userProfileTMS.U());
            statement.setBoolean(counter++, userProfileTMS.V());
            statement.setBoolean(counter++, userProfileTMS.W());
            statement.setBoolean(counter++, userProfileTMS.X());
            statement.setBoolean(counter++, userProfileTMS.Y());
            statement.setBoolean(counter++, userProfileTMS.Z());
            statement.setBoolean(counter++, userProfileTMS.aa());
            statement.setBoolean(counter++, userProfileTMS.ab());
            statement.setBoolean(counter++, userProfileTMS.ac());
            statement.setBoolean(counter++, userProfileTMS.ad());
            statement.setBoolean(counter++, userProfileTMS.ae());
            statement.setBoolean(counter++, userProfileTMS.ag());
            statement.setBoolean(counter++, userProfileTMS.ah());
            statement.setBoolean(counter++, userProfileTMS.ai());
            statement.setBoolean(counter++, userProfileTMS.aj());
            statement.setBoolean(counter++, userProfileTMS.ak());
            statement.setBoolean(counter++, userProfileTMS.al());
            statement.setBoolean(counter++, userProfileTMS.am());
            statement.setBoolean(counter++, userProfileTMS.an());
            statement.setBoolean(counter++, userProfileTMS.ao());
            statement.setBoolean(counter++, userProfileTMS.ap());
            statement.setBoolean(counter++, userProfileTMS.aq());
            statement.setBoolean(counter++, userProfileTMS.ar());
            statement.setBoolean(counter++, userProfileTMS.as());
            statement.setBoolean(counter++, userProfileTMS.au());
            statement.setBoolean(counter++, userProfileTMS.av());
            statement.setBoolean(counter++, userProfileTMS.aw());
            statement.setBoolean(counter++, userProfileTMS.ax());
            statement.setBoolean(counter++, userProfileTMS.ay());
            statement.setBoolean(counter++, userProfileTMS.az());
            statement.setBoolean(counter++, userProfileTMS.aA());
            statement.setBoolean(counter++, userProfileTMS.aB());
            // The last parameter uses counter without incrementing, because nothing is bound after
            // it.
            statement.setBoolean(counter, userProfileTMS.aC());

            // Child rows are written only when the insert reports exactly one row.
            boolean created = statement.executeUpdate() == 1;
            statement.close();

            if (created) {

                // Id generated for the profile just inserted
                Statement s = conn.createStatement();
                // IDENTITY() returns the identity value last generated on this connection. It is
                // read right after the parent insert, inside the same uncommitted transaction, so
                // it refers to this profile.
                ResultSet rs = s.executeQuery("CALL IDENTITY()");
                // next() is not checked. A missing row makes getInt throw, which rolls back the
                // whole profile.
                rs.next();
                int id = rs.getInt(1);
                rs.close();
                s.close();

                // A null or empty list writes no media-type rows. The profile is still saved.
                if (userProfileTMS.af() != null && userProfileTMS.af().size() > 0) {
                    PreparedStatement preparedStatement = conn.prepareStatement("INSERT INTO PROFILSTMS_TYPEMEDIA (ID,IDProfilTMS) VALUES (?,?)");
                    for (int i = 0; i < userProfileTMS.af().size(); i++) {
                        // The same prepared statement is reused for every row, so the parameter
                        // index restarts at 1 on each iteration.
                        int counterAF = 1;
                        // Elements are cast to Integer and unboxed. A non-Integer or null element
                        // throws, which rolls back the profile and makes the method return false.
                        preparedStatement.setInt(counterAF++, (Integer) userProfileTMS.af().get(i));
                        preparedStatement.setInt(counterAF, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileTMS.at() != null && userProfileTMS.at().size() > 0) {
                    PreparedStatement preparedStatement = conn.prepareStatement("INSERT INTO PROFILSTMS_AFFICHEURSAUTORISES (IPAFFICHEUR,IDProfilTMS) VALUES (?,?)");
                    for (int i = 0; i < userProfileTMS.at().size(); i++) {
                        int counterAF = 1;
                        // Each element is cast to String and stored in IPAFFICHEUR, one row per
                        // entry. Duplicate entries produce duplicate insert attempts.
                        preparedStatement.setString(counterAF++, (String) userProfileTMS.at().get(i));
                        preparedStatement.setInt(counterAF, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }
            }

            // The commit is reached only if the parent insert and all child inserts completed
            // without an exception.
            conn.commit();
        } catch (Exception e) {
            // Any exception, including one thrown by getConnection, lands here. rollbackConnection
            // and closeConnection receive conn, which may still be null at this point.
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
            return false;
        } finally {
            Database.closeConnection(conn);
        }

        return true;

    }

    /**
     * Inserts one PROFILSCDMMOBILE row. This profile has no child tables, so no generated id is
     * read. Returns true once the commit has gone through, and false after a caught exception.
     */
    private static boolean saveCdmMobileProfile(Database database, UserProfileCDMMobile userProfileCDMMobile) {

        boolean result = false;

        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            PreparedStatement statement = conn.prepareStatement("INSERT INTO PROFILSCDMMOBILE (nom ,supervisionAcces ,supervisionGererSeance ,supervisionGererSeanceChangermode ,supervisionPilotageSalle ,supervisionCamera ,contenuAcces ,contenuTransferer ,contenuAnnulerTransfert ,contenuTransfertVersSalle ,contenuTransfertVersLibrairie ,contenuSupprimerContenu ,contenuCreerPlaylist ,contenuModifierPlaylist ,contenuSupprimerPlaylist ,contenuCreerPack ,contenuModifierPack ,contenuSupprimerPack ,contenuCreerModele ,contenuModifierModele ,contenuSupprimerModele ,planificationAcces ,planificationCreerSeance ,planificationModifierSeance ,planificationSupprimerSeance ,kdmAcces ,kdmSupprimer ,kdmTransferer ,kdmImporterExporter ,kdmRecevoir) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

            // Binding is positional: the name, then 29 booleans in the exact order of the column
            // list.
            int count = 1;

            statement.setString(count++, userProfileCDMMobile.b());
            statement.setBoolean(count++, userProfileCDMMobile.c());
            statement.setBoolean(count++, userProfileCDMMobile.d());
            statement.setBoolean(count++, userProfileCDMMobile.e());
            statement.setBoolean(count++, userProfileCDMMobile.f());
            statement.setBoolean(count++, userProfileCDMMobile.g());
            statement.setBoolean(count++, userProfileCDMMobile.h());
            statement.setBoolean(count++, userProfileCDMMobile.i());
            statement.setBoolean(count++, userProfileCDMMobile.j());
            statement.setBoolean(count++, userProfileCDMMobile.k());
            statement.setBoolean(count++, userProfileCDMMobile.l());
            statement.setBoolean(count++, userProfileCDMMobile.m());
            statement.setBoolean(count++, userProfileCDMMobile.n());
            statement.setBoolean(count++, userProfileCDMMobile.o());
            statement.setBoolean(count++, userProfileCDMMobile.p());
            statement.setBoolean(count++, userProfileCDMMobile.q());
            statement.setBoolean(count++, userProfileCDMMobile.r());
            statement.setBoolean(count++, userProfileCDMMobile.s());
            statement.setBoolean(count++, userProfileCDMMobile.t());
            statement.setBoolean(count++, userProfileCDMMobile.u());
            statement.setBoolean(count++, userProfileCDMMobile.v());
            statement.setBoolean(count++, userProfileCDMMobile.w());
            statement.setBoolean(count++, userProfileCDMMobile.x());
            statement.setBoolean(count++, userProfileCDMMobile.y());
            statement.setBoolean(count++, userProfileCDMMobile.z());
            statement.setBoolean(count++, userProfileCDMMobile.A());
            statement.setBoolean(count++, userProfileCDMMobile.B());
            statement.setBoolean(count++, userProfileCDMMobile.C());
            statement.setBoolean(count++, userProfileCDMMobile.D());
            statement.setBoolean(count, userProfileCDMMobile.E());
            // The update count is not checked here. Only an exception makes the method return
            // false.
            statement.executeUpdate();

            statement.close();

            conn.commit();
        } catch (Exception e) {
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
            return false;
        } finally {
            Database.closeConnection(conn);
        }

        result = true;

        return result;

    }

    /**
     * Inserts one PROFILSCDMREMOTE row, then its image-format, sound-format, playlist and macro
     * rows, all in one transaction.
     */
    private static boolean saveCdmRemoteProfile(Database database, UserProfileCDMRemote userProfileCDMRemote) {

        Connection conn = null;
        try {
            conn = database.getConnection();
            conn.setAutoCommit(false);

            PreparedStatement statement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE (nom,salle,volet,lampe,volume,mute,volumeMax,lumiereEcran,lumiereEcranAllumer,lumiereEcranEteindre,lumiereSalle,lumiereSalle0,lumiereSalle50,lumiereSalle100,lumiereSalle0Macros,lumiereSalle50Macros,lumiereSalle100Macros,avanceRecule) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            // Unlike the other profiles, this insert mixes column types. The call order fixes
            // which getter feeds which column.
            int count = 1;

            statement.setString(count++, userProfileCDMRemote.b());
            // c() is bound to salle as an int.
            statement.setInt(count++, userProfileCDMRemote.c());
            statement.setBoolean(count++, userProfileCDMRemote.d());
            statement.setBoolean(count++, userProfileCDMRemote.e());
            statement.setBoolean(count++, userProfileCDMRemote.f());
            statement.setBoolean(count++, userProfileCDMRemote.g());
            // h() is bound to volumeMax as a float.
            statement.setFloat(count++, userProfileCDMRemote.h());
            statement.setBoolean(count++, userProfileCDMRemote.i());
            // j() and k() fill lumiereEcranAllumer and lumiereEcranEteindre as strings, not
            // booleans.
            statement.setString(count++, userProfileCDMRemote.j());
            statement.setString(count++, userProfileCDMRemote.k());
            statement.setBoolean(count++, userProfileCDMRemote.l());
            statement.setBoolean(count++, userProfileCDMRemote.m());
            statement.setBoolean(count++, userProfileCDMRemote.n());
            statement.setBoolean(count++, userProfileCDMRemote.o());
            // p(), q() and r() fill the three lumiereSalle…Macros columns as strings.
            statement.setString(count++, userProfileCDMRemote.p());
            statement.setString(count++, userProfileCDMRemote.q());
            statement.setString(count++, userProfileCDMRemote.r());
            statement.setBoolean(count, userProfileCDMRemote.s());


            // As in the TMS profile, the child rows depend on exactly one row being inserted.
            boolean created = statement.executeUpdate() == 1;
            statement.close();

            if (created) {

                // Id generated for the profile just inserted
                Statement s = conn.createStatement();
                // The id must be read before any child insert. It links every child row to this
                // profile through idProfilCDMRemote.
                ResultSet rs = s.executeQuery("CALL IDENTITY()");
                rs.next();
                int id = rs.getInt(1);
                rs.close();
                s.close();

                PreparedStatement preparedStatement;

                // Each list is optional. When a list is null or empty, its table gets no rows for
                // this profile.
                if (userProfileCDMRemote.u() != null && userProfileCDMRemote.u().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATIMAGE (idFormat,idProfilCDMRemote) VALUES (?,?)");
                    for (int i = 0; i < userProfileCDMRemote.u().size(); i++) {
                        int counterFI = 1;
                        preparedStatement.setInt(counterFI++, (Integer) userProfileCDMRemote.u().get(i));
                        preparedStatement.setInt(counterFI, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileCDMRemote.v() != null && userProfileCDMRemote.v().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_FORMATSON (idFormat,idProfilCDMRemote) VALUES (?,?)");
                    for (int i = 0; i < userProfileCDMRemote.v().size(); i++) {
                        int counterFS = 1;
                        preparedStatement.setInt(counterFS++, (Integer) userProfileCDMRemote.v().get(i));
                        preparedStatement.setInt(counterFS, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                if (userProfileCDMRemote.w() != null && userProfileCDMRemote.w().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_PLAYLISTS (idPlaylist,idProfilCDMRemote) VALUES (?,?)");
                    for (int i = 0; i < userProfileCDMRemote.w().size(); i++) {
                        int counterFPL = 1;
                        // Playlist ids are strings, unlike the integer format ids above.
                        preparedStatement.setString(counterFPL++, (String) userProfileCDMRemote.w().get(i));
                        preparedStatement.setInt(counterFPL, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }

                // Macros are written last. Each element must be a UserProfileCDMRemoteAutomation,
                // or the cast throws and the whole profile rolls back.
                if (userProfileCDMRemote.t() != null && userProfileCDMRemote.t().size() > 0) {
                    preparedStatement = conn.prepareStatement("INSERT INTO PROFILSCDMREMOTE_MACROS (idMacros,typeMacros,nomMacros,isAutomation,idProfilCDMRemote) VALUES (?,?,?,?,?)");
                    for (int i = 0; i < userProfileCDMRemote.t().size(); i++) {
                        int counterM = 1;
                        // The getter order does not follow the column order: idMacros takes a(),
                        // typeMacros takes c(), and nomMacros takes b().
                        preparedStatement.setString(counterM++, ((UserProfileCDMRemoteAutomation) userProfileCDMRemote.t().get(i)).a());
                        preparedStatement.setString(counterM++, ((UserProfileCDMRemoteAutomation) userProfileCDMRemote.t().get(i)).c());
                        preparedStatement.setString(counterM++, ((UserProfileCDMRemoteAutomation) userProfileCDMRemote.t().get(i)).b());
                        // d() is stored in isAutomation.
                        preparedStatement.setBoolean(counterM++, ((UserProfileCDMRemoteAutomation) userProfileCDMRemote.t().get(i)).d());
                        preparedStatement.setInt(counterM, id);
                        preparedStatement.executeUpdate();
                    }
                    preparedStatement.close();
                }
            }

            conn.commit();
        } catch (Exception e) {
            // A failure in any of the four child loops also removes the profile row inserted
            // above.
            Database.rollbackConnection(conn);
            HypervisorDao.showError(e, null);
            return false;
        } finally {
            Database.closeConnection(conn);
        }

        return true;

    }

}
