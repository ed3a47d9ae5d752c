package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.equipment.controlbox.ControlBox;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class writes the in-memory room list back to the salle table and the tables that depend on
 * it. Within one connection, it deletes removed rooms together with their equipment, updates kept
 * rooms, and inserts new ones.
 */
public class RoomDao {

    /**
     * indicesASupprimer holds indices into rooms, and indicesASauvegarder holds indices into
     * oldRooms. Every index of rooms that is not marked for deletion also reads oldRooms at the
     * same index, so oldRooms must be at least as long as rooms. Failures are reported through
     * HypervisorDao.showError and are never rethrown, so the caller cannot tell that the sync
     * failed.
     */
    public static void syncRooms(
            Database database,
            ArrayList<Salle> rooms,
            ArrayList<Salle> oldRooms,
            ArrayList<Integer> indicesASupprimer,
            ArrayList<Integer> indicesASauvegarder) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            // All deletes, updates and inserts share one transaction. It ends with the final
            // commit, or earlier with the commit inside the update loop.
            connection.setAutoCommit(false);

            PreparedStatement psDeleteSalle = connection.prepareStatement("DELETE FROM salle WHERE NumeroSalle=?;");
            PreparedStatement psDeleteConfigurationAfficheurSalle = connection.prepareStatement("DELETE FROM configurationAfficheurSalle WHERE NumeroSalle=?;");
            PreparedStatement psDeleteConfigurationAfficheurSalleProgrammation = connection.prepareStatement("DELETE FROM configurationAfficheurSalleProgrammation WHERE NumeroSalle=?;");


            PreparedStatement psDeleteInventaire = connection.prepareStatement("DELETE FROM inventaire WHERE codesalle=?;");
            PreparedStatement psDeleteInventaireplaylistGeneriques = connection.prepareStatement("DELETE FROM inventaireplaylistsGeneriques WHERE codesalle=?;");
            PreparedStatement psDeleteInventaireplaylists = connection.prepareStatement("DELETE FROM inventaireplaylists WHERE codesalle=?;");
            PreparedStatement psDeleteInventaireKDM = connection.prepareStatement("DELETE FROM inventaireKDM WHERE codesalle=?;");



            PreparedStatement psSelectTypesProjecteurActionIdSalle;
            PreparedStatement psSelectTypesProcesseurIdSalle;
            PreparedStatement psSelectCibleActionParProjecteur;
            PreparedStatement psSelectCibleActionParBDC;
            PreparedStatement psSelectCibleActionParProc;

            PreparedStatement psDeleteTypesProjecteurIdSalle;
            PreparedStatement psDeleteTypesProcesseurIdSalle;
            PreparedStatement psDeleteCibleActionParProjecteur;
            PreparedStatement psDeleteCibleActionParBDC;
            PreparedStatement psDeleteCibleActionParProc;

            PreparedStatement psDeleteSalleAudio;

            // Each index here refers to rooms. The tables keyed by NumeroSalle are cleared first,
            // then the inventory tables, which are keyed by the room's code string.
            for (Integer i : indicesASupprimer) {
                psDeleteSalle.setInt(1, rooms.get(i).getNumeroSalle());
                psDeleteSalle.executeUpdate();
                psDeleteConfigurationAfficheurSalle.setInt(1, rooms.get(i).getNumeroSalle());
                psDeleteConfigurationAfficheurSalle.executeUpdate();
                psDeleteConfigurationAfficheurSalleProgrammation.setInt(1, rooms.get(i).getNumeroSalle());
                psDeleteConfigurationAfficheurSalleProgrammation.executeUpdate();



                //inventaire
                psDeleteInventaire.setString(1, rooms.get(i).getCodeSalle());
                psDeleteInventaire.executeUpdate();
                psDeleteInventaireplaylists.setString(1, rooms.get(i).getCodeSalle());
                psDeleteInventaireplaylists.executeUpdate();
                psDeleteInventaireplaylistGeneriques.setString(1, rooms.get(i).getCodeSalle());
                psDeleteInventaireplaylistGeneriques.executeUpdate();
                psDeleteInventaireKDM.setString(1, rooms.get(i).getCodeSalle());
                psDeleteInventaireKDM.executeUpdate();



                // The equipment tables are keyed by the room number as idSalle. For each kind of
                // equipment, the tacheContenus rows pointing at its EquipementAction ids go first,
                // then those actions, then any conf rows, then the equipment rows themselves, so
                // child rows are removed before the rows they refer to.
                int idSalle = rooms.get(i).getNumeroSalle();
                try {

                    // Sound processors for the room are cleared first, using the same child-first
                    // order as the other equipment kinds.
                    psSelectTypesProcesseurIdSalle = connection.prepareStatement("SELECT id FROM processeursSon WHERE idSalle=?;"); {
                        psSelectTypesProcesseurIdSalle.setInt(1, idSalle);
                        ResultSet getId = psSelectTypesProcesseurIdSalle.executeQuery();
                        while (getId.next()) {
                            psSelectCibleActionParProc = connection.prepareStatement("SELECT id FROM EquipementAction WHERE processeurSon=?;");
                            {
                                psSelectCibleActionParProc.setInt(1, getId.getInt("id"));

                                ResultSet getIdProc = psSelectCibleActionParProc.executeQuery();

                                while (getIdProc.next()) {

                                 psDeleteCibleActionParProc = connection.prepareStatement("DELETE FROM tacheContenus WHERE indexAction=?;");
                                    {
                                        psDeleteCibleActionParProc.setInt(1, getIdProc.getInt("id"));
                                        psDeleteCibleActionParProc.executeUpdate();
                                    }
                                }
                                psDeleteCibleActionParProc = connection.prepareStatement("DELETE FROM EquipementAction WHERE processeurSon=?;");
                                {
                                    psDeleteCibleActionParProc.setInt(1, getId.getInt("id"));
                                    psDeleteCibleActionParProc.executeUpdate();
                                }
                            }
                        }
                        psDeleteTypesProcesseurIdSalle = connection.prepareStatement("DELETE FROM processeursSon WHERE idSalle=?;");
                        {
                            psDeleteTypesProcesseurIdSalle.setInt(1, idSalle);
                            psDeleteTypesProcesseurIdSalle.executeUpdate();

                        }
                    }


                    // Projectors also lose their projecteursConf rows before the projector rows
                    // themselves are deleted.
                    psSelectTypesProjecteurActionIdSalle = connection.prepareStatement("SELECT id FROM projecteurs WHERE idSalle=?;");
                    {
                        psSelectTypesProjecteurActionIdSalle.setInt(1, idSalle);
                        ResultSet getId = psSelectTypesProjecteurActionIdSalle.executeQuery();
                        while (getId.next()) {
                            psSelectCibleActionParProjecteur = connection.prepareStatement("SELECT id FROM EquipementAction WHERE projecteur=?;");
                            {
                                psSelectCibleActionParProjecteur.setInt(1, getId.getInt("id"));

                                ResultSet getIdProjecteur = psSelectCibleActionParProjecteur.executeQuery();

                                while (getIdProjecteur.next()) {

                                 psDeleteCibleActionParProjecteur = connection.prepareStatement("DELETE FROM tacheContenus WHERE indexAction=?;");
                                    {
                                        psDeleteCibleActionParProjecteur.setInt(1, getIdProjecteur.getInt("id"));
                                        psDeleteCibleActionParProjecteur.executeUpdate();
                                    }
                                }
                                psDeleteCibleActionParProjecteur = connection.prepareStatement("DELETE FROM EquipementAction WHERE projecteur=?;");
                                {
                                    psDeleteCibleActionParProjecteur.setInt(1, getId.getInt("id"));
                                    psDeleteCibleActionParProjecteur.executeUpdate();
                                }

                                //Suppression de la conf du projecteur

                                PreparedStatement psDeleteConfProjecteur = connection.prepareStatement("DELETE FROM projecteursConf WHERE idProjecteur=?;");
                                {
                                    psDeleteConfProjecteur.setInt(1, getId.getInt("id"));
                                    psDeleteConfProjecteur.executeUpdate();
                                }

                            }
                        }
                        psDeleteTypesProjecteurIdSalle = connection.prepareStatement("DELETE FROM projecteurs WHERE idSalle=?;");
                        {
                            psDeleteTypesProjecteurIdSalle.setInt(1, idSalle);
                            psDeleteTypesProjecteurIdSalle.executeUpdate();
                        }
                    }


                    // The variable named for projectors is reused here, but this query reads
                    // control boxes. The processor delete variable is likewise reused to delete
                    // the control boxes at the end.
                    psSelectTypesProjecteurActionIdSalle = connection.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=?;");
                    {
                        psSelectTypesProjecteurActionIdSalle.setInt(1, idSalle);
                        ResultSet getId = psSelectTypesProjecteurActionIdSalle.executeQuery();
                        while (getId.next()) {
                            psSelectCibleActionParBDC = connection.prepareStatement("SELECT id FROM EquipementAction WHERE boitierDeControle=?;");
                            {
                                psSelectCibleActionParBDC.setInt(1, getId.getInt("id"));

                                ResultSet getIdBDC = psSelectCibleActionParBDC.executeQuery();

                                while (getIdBDC.next()) {

                                 psDeleteCibleActionParBDC = connection.prepareStatement("DELETE FROM tacheContenus WHERE indexAction=?;");
                                    {
                                        psDeleteCibleActionParBDC.setInt(1, getIdBDC.getInt("id"));
                                        psDeleteCibleActionParBDC.executeUpdate();
                                    }
                                }
                                psDeleteCibleActionParBDC = connection.prepareStatement("DELETE FROM EquipementAction WHERE boitierDeControle=?;");
                                {
                                    psDeleteCibleActionParBDC.setInt(1, getId.getInt("id"));
                                    psDeleteCibleActionParBDC.executeUpdate();
                                }

                                //Suppression de la conf du boitier de controle

                                PreparedStatement psDeleteConfBDC = connection.prepareStatement("DELETE FROM boitiersDeControleConf WHERE bdcid=?;");
                                {
                                    psDeleteConfBDC.setInt(1, getId.getInt("id"));
                                    psDeleteConfBDC.executeUpdate();
                                }
                            }
                        }
                        psDeleteTypesProcesseurIdSalle = connection.prepareStatement("DELETE FROM boitiersDeControle WHERE idSalle=?;");
                        {
                            psDeleteTypesProcesseurIdSalle.setInt(1, idSalle);
                            psDeleteTypesProcesseurIdSalle.executeUpdate();

                        }
                    }


                    // The audio player rows for the room go last, once the equipment is gone.
                    psDeleteSalleAudio = connection.prepareStatement("DELETE FROM audioplayer WHERE idSalle=?;");
                    {
                        psDeleteSalleAudio.setInt(1, idSalle);
                        psDeleteSalleAudio.executeUpdate();
                    }


                } catch (SQLException ex) {
                    // An SQLException during the equipment cleanup is reported and swallowed. The
                    // salle and inventory deletes already run for this room stay in the
                    // transaction, and the loop moves on to the next index.
                    HypervisorDao.showError(ex, null);
                }


 
            }
            // The setters below must follow this column list exactly. SET values take positions 1
            // to 41, and the number used in the WHERE clause takes position 42. A new column needs
            // its setter at the same place here and in the insert below, or every later value
            // shifts by one.
            PreparedStatement psUpdateSalle = connection.prepareStatement(
                    "UPDATE salle SET "
                    + "NumeroSalle=?, "
                    + "TypeServeur=?, "
                    + "AdresseIPServeur=?, "
                    + "AdresseIPServeurContenu=?, "
                    + "NumeroSerieServeur=?, "
                    + "PublicKeyHash=?, "
                    + "LoginIngest=?, "
                    + "MotPasseIngest=?, "
                    + "LoginInventaire=?, "
                    + "MotPasseInventaire=?, "
                    + "ReferentPourMacros=?,"
                    + "ReferentPourBlack=?, "
                    + "CameraIpUrl=?, "
                    + "CameraIpCrop=?, "
                    + "NumeroCNC=?, "
                    + "AutoRefresh=?, "
                    + "UtiliserTransfertFXP=?, "
                    + "AccesDistantServeur=?, "
                    + "AccesDistantServeurProtocole=?, "
                    + "AccesDistantProjecteur=?, "
                    + "AccesDistantProjecteurProtocole=?, "
                    + "AdresseIPProjecteur=?, "
                    + "TransfertAutoActiver=?, "
                    + "heureTransfertAutomatique=?, "
                    + "supprimerContenusNonPresentsSurLibrairie=?, "
                    + "AccesDistantServeurMotPasseVNC=?, "
                    + "AccesDistantProjecteurMotPasseVNC=?, "
                    + "AccesDistantServeurLoginHTTP=?, "
                    + "AccesDistantServeurMotPasseHTTP=?, "
                    + "AccesDistantProjecteurLoginHTTP=?, "
                    + "AccesDistantProjecteurMotPasseHTTP=?, "
                    + "LoginAPI=?, "
                    + "MotPasseAPI=? , "
                    + "masqueDeSousReseau=?,"
                    + " adresseMac=?, "
                    + "cameraIpImage=?, "
                    + "slaveOf=?, "
                    + "typeSalleWeischer=?, "
                    + " idSalleWeischer=?, "
                    + "salle4k=?, "
                    + "salleatmos=? "
                    + "WHERE NumeroSalle=?;"
            );
            PreparedStatement psUpdateConfigurationAfficheurSalle = connection.prepareStatement("UPDATE configurationAfficheurSalle SET NumeroSalle=? WHERE NumeroSalle=?;");
            PreparedStatement psUpdateConfigurationAfficheurSalleProgrammation = connection.prepareStatement("UPDATE configurationAfficheurSalleProgrammation SET NumeroSalle=? WHERE NumeroSalle=?;");

            // Every index of rooms not marked for deletion is updated. contains boxes i as an
            // Integer and scans the whole list, so each room costs one pass over
            // indicesASupprimer.
            for (int i = 0; i < rooms.size(); i++) {
                if (!indicesASupprimer.contains(i)) {
                    // TODO : assurer qu'on ne rencontre pas de NullPointerExeption
                    Salle salleOrigine = oldRooms.get(i);
                    Salle salleCible = rooms.get(i);
                    int indexChamp = 1;
                    // NumeroSalle is written from oldRooms and matched against rooms, so a
                    // renumbered room moves its row. If oldRooms holds 5 and rooms holds 3 at this
                    // index, the row stored as 3 becomes 5.
                    psUpdateSalle.setInt(indexChamp++, salleOrigine.getNumeroSalle());
                    // This maps the numeric server type to the text stored in TypeServeur. Code 6
                    // and any unknown code store an empty string. This table must stay identical
                    // to the one in the insert loop.
                    switch (salleOrigine.getTypeServeur()) {
                        case 1:
                            psUpdateSalle.setString(indexChamp++, "Doremi");
                            break;
                        case 2:
                            psUpdateSalle.setString(indexChamp++, "GDC");
                            break;
                        case 3:
                            psUpdateSalle.setString(indexChamp++, "Dolby");
                            break;
                        case 4:
                            psUpdateSalle.setString(indexChamp++, "Christie IMB-S2");
                            break;
                        case 5:
                            psUpdateSalle.setString(indexChamp++, "Barco");
                            break;
                        case 7:
                            psUpdateSalle.setString(indexChamp++, "Christie IMB-S3");
                            break;
                        case 8:
                            psUpdateSalle.setString(indexChamp++, "Sony");
                            break;
                        case 9:
                            psUpdateSalle.setString(indexChamp++, "Imax");
                            break;
                        case 10:
                            psUpdateSalle.setString(indexChamp++, "Dolby IMS");
                            break;
                        case 11:
                            psUpdateSalle.setString(indexChamp++, "Christie IMB-S4");
                            break;
                        case 12:
                            psUpdateSalle.setString(indexChamp++, "Imax ICLPS/XT");
                            break;
                        default:
                            psUpdateSalle.setString(indexChamp++, "");
                    }
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAdresseIPServeur());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAdresseIPServeurContenu());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getNumeroSerieServeur());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getPublicKeyHash());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getLoginIngest());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getMotPasseIngest());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getLoginInventaire());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getMotPasseInventaire());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isReferentPourMacros());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isReferentPourBlack());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getCameraIpUrl());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getCameraIpCrop());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getNumeroCNC());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isAutoRefresh());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isUtiliserTransfertFXP());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isAccesDistantServeur());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantServeurProtocole());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isAccesDistantProjecteur());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantProjecteurProtocole());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAdresseIPProjecteur());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isTransfertAutoActiver());
                    // A missing transfer time is stored as SQL NULL instead of calling getTime()
                    // on null.
                    Date t = salleOrigine.getHeureTransfertAutomatique();
                    if (t != null) {
                        psUpdateSalle.setTimestamp(indexChamp++, new java.sql.Timestamp(t.getTime()));
                    } else {
                        psUpdateSalle.setTimestamp(indexChamp++, null);
                    }
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isSupprimerContenusNonPresentsSurLibrairie());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantServeurMotPasseVNC());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantProjecteurMotPasseVNC());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantServeurLoginHTTP());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantServeurMotPasseHTTP());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantProjecteurLoginHTTP());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAccesDistantProjecteurMotPasseHTTP());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getLoginAPI());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getMotPasseAPI());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getMasqueDeSousReseau());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getAdresseMac());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getCameraIpImage());
                    psUpdateSalle.setInt(indexChamp++, salleOrigine.getSlaveOf());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getTypeSalleWeischer());
                    psUpdateSalle.setString(indexChamp++, salleOrigine.getIdSalleWeischer());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isSalle4k());
                    psUpdateSalle.setBoolean(indexChamp++, salleOrigine.isSalleAtmos());
                    // Position 42 feeds the WHERE clause, which is the number the stored row
                    // currently has.
                    psUpdateSalle.setInt(indexChamp++, salleCible.getNumeroSalle());

                    // A room with no projectors still goes through saveProcesseur once, with null.
                    // In a non-empty list, null entries are skipped.
                    if (salleOrigine.getProjecteurs().size() == 0) {
                        saveProcesseur(database, connection, salleOrigine, (ProjectorBase) null);
                    }
                    for (int j = 0; j < salleOrigine.getProjecteurs().size(); j++) {
                        if (salleOrigine.getProjecteurs().get(j) != null) {
                            saveProcesseur(database, connection, salleOrigine, (ProjectorBase) salleOrigine.getProjecteurs().get(j));
                        }
                    }
                    saveProcesseurSon(database, connection, salleOrigine, salleOrigine.getProcesseurSon());

                    // A room with no control boxes still goes through saveControlBoxes once, with
                    // null. In a non-empty list, null entries are skipped.
                    if (salleOrigine.getBoitiersDeControle().size() == 0) {
                        saveControlBoxes(database, connection, salleOrigine, null, null);
                    }

                    for (int k = 0; k < salleOrigine.getBoitiersDeControle().size(); k++) {
                        if (salleOrigine.getBoitiersDeControle().get(k) != null) {
                            saveControlBoxes(database, connection, salleOrigine, null, (ControlBox) salleOrigine.getBoitiersDeControle().get(k));
                        }
                    }

                    // The processor, sound processor and control box saves above run on the same
                    // connection before the salle row itself is updated.
                    psUpdateSalle.executeUpdate();

                    int equipementActionIndexSalle;
                    Statement state = connection.createStatement();
                    ResultSet resultats = state.executeQuery("CALL IDENTITY()");
                    resultats.next();
                    equipementActionIndexSalle = resultats.getInt(1);

                    // Only type 1 rooms have their server equipment saved. For every other type,
                    // the equipementAction rows whose Serveur matches this value are deleted
                    // instead.
                    if (salleOrigine.getTypeServeur() == 1) {
                        HypervisorDao.saveEquipmentServer(connection, database, equipementActionIndexSalle, salleOrigine);

                    } else {

                        int idSalle=equipementActionIndexSalle;

                        try {


                            connection.createStatement();
                            {
                                PreparedStatement psDeleteEquipementAction = connection.prepareStatement("DELETE FROM equipementAction WHERE Serveur=?;");
                                psDeleteEquipementAction.setInt(1, idSalle);
                                psDeleteEquipementAction.executeUpdate();

                                // This commit ends the transaction partway through the update
                                // loop. Everything done so far, including the deletions, becomes
                                // permanent, and the rollback in the outer catch can only undo
                                // work done after the latest such commit.
                                connection.commit();
                            }


                        } catch (SQLException ex) {
                            HypervisorDao.showError(ex, null);
                        }



                    }

                    saveCalibration(database, connection, salleOrigine);

                    // The display configuration rows move to the new number, using the same pair
                    // of numbers as the salle update.
                    psUpdateConfigurationAfficheurSalle.setInt(1, salleOrigine.getNumeroSalle());
                    psUpdateConfigurationAfficheurSalle.setInt(2, salleCible.getNumeroSalle());
                    psUpdateConfigurationAfficheurSalle.executeUpdate();

                    // The programming display configuration follows the same renumbering, with the
                    // new number first and the current one second.
                    psUpdateConfigurationAfficheurSalleProgrammation.setInt(1, salleOrigine.getNumeroSalle());
                    psUpdateConfigurationAfficheurSalleProgrammation.setInt(2, salleCible.getNumeroSalle());
                    psUpdateConfigurationAfficheurSalleProgrammation.executeUpdate();

                    // The audio player, macros, triggers and server libraries are saved after the
                    // salle row has taken its new NumeroSalle.
                    database.saveAudioPlayer(salleOrigine);

                    database.saveMacros(salleOrigine);
                    database.saveTriggers(salleOrigine);
                    saveServerLibraries(connection, salleOrigine);
                }
            }
            // This uses the same 41 columns in the same order as the update, without the WHERE
            // parameter.
            PreparedStatement psInsertSalle = connection.prepareStatement(
                    "INSERT INTO salle (NumeroSalle, "
                    + "TypeServeur, "
                    + "AdresseIPServeur, "
                    + "AdresseIPServeurContenu, "
                    + "NumeroSerieServeur, "
                    + "PublicKeyHash, "
                    + "LoginIngest, "
                    + "MotPasseIngest, "
                    + "LoginInventaire, "
                    + "MotPasseInventaire, "
                    + "ReferentPourMacros, "
                    + "ReferentPourBlack, "
                    + "CameraIpUrl, "
                    + "CameraIpCrop, "
                    + "NumeroCNC, "
                    + "AutoRefresh, "
                    + "UtiliserTransfertFXP, "
                    + "AccesDistantServeur, "
                    + "AccesDistantServeurProtocole, "
                    + "AccesDistantProjecteur, "
                    + "AccesDistantProjecteurProtocole, "
                    + "AdresseIPProjecteur, "
                    + "TransfertAutoActiver, "
                    + "heureTransfertAutomatique, "
                    + "supprimerContenusNonPresentsSurLibrairie, "
                    + "AccesDistantServeurMotPasseVNC, "
                    + "AccesDistantProjecteurMotPasseVNC, "
                    + "AccesDistantServeurLoginHTTP, "
                    + "AccesDistantServeurMotPasseHTTP, "
                    + "AccesDistantProjecteurLoginHTTP, "
                    + "AccesDistantProjecteurMotPasseHTTP, "
                    + "LoginAPI, "
                    + "MotPasseAPI, "
                    + "masqueDeSousReseau,"
                    + " adresseMac , "
                    + "cameraIpImage, "
                    + "slaveOf, "
                    + "typeSalleWeischer,  "
                    + "idSalleWeischer, "
                    + "salle4k, "
                    + "salleatmos) "
                    + "VALUES (?,?,?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?, ?, ?, ?, ?);");
            PreparedStatement psInsertConfigurationAfficheurSalle = connection.prepareStatement("INSERT INTO configurationAfficheurSalle (NumeroSalle) VALUES (?);");
            PreparedStatement psInsertConfigurationAfficheurSalleProgrammation = connection.prepareStatement("INSERT INTO configurationAfficheurSalleProgrammation (NumeroSalle) VALUES (?);");

            // The indices here refer to oldRooms, which supplies every value written for a new
            // room.
            for (Integer i : indicesASauvegarder) {
                Salle salle = oldRooms.get(i);
                int index = 1;
                psInsertSalle.setInt(index++, salle.getNumeroSalle());
                switch (salle.getTypeServeur()) {
                    case 1:
                        psInsertSalle.setString(index++, "Doremi");
                        break;
                    case 2:
                        psInsertSalle.setString(index++, "GDC");
                        break;
                    case 3:
                        psInsertSalle.setString(index++, "Dolby");
                        break;
                    case 4:
                        psInsertSalle.setString(index++, "Christie IMB-S2");
                        break;
                    case 5:
                        psInsertSalle.setString(index++, "Barco");
                        break;
                    case 7:
                        psInsertSalle.setString(index++, "Christie IMB-S3");
                        break;
                    case 8:
                        psInsertSalle.setString(index++, "Sony");
                        break;
                    case 9:
                        psInsertSalle.setString(index++, "Imax");
                        break;
                    case 10:
                        psInsertSalle.setString(index++, "Dolby IMS");
                        break;
                    case 11:
                        psInsertSalle.setString(index++, "Christie IMB-S4");
                        break;
                    case 12:
                        psInsertSalle.setString(index++, "Imax ICLPS/XT");
                        break;
                    default:
                        psInsertSalle.setString(index++, "");
                }
                psInsertSalle.setString(index++, salle.getAdresseIPServeur());
                psInsertSalle.setString(index++, salle.getAdresseIPServeurContenu());
                psInsertSalle.setString(index++, salle.getNumeroSerieServeur());
                psInsertSalle.setString(index++, salle.getPublicKeyHash());
                psInsertSalle.setString(index++, salle.getLoginIngest());
                psInsertSalle.setString(index++, salle.getMotPasseIngest());
                psInsertSalle.setString(index++, salle.getLoginInventaire());
                psInsertSalle.setString(index++, salle.getMotPasseInventaire());
                psInsertSalle.setBoolean(index++, salle.isReferentPourMacros());
                psInsertSalle.setBoolean(index++, salle.isReferentPourBlack());
                psInsertSalle.setString(index++, salle.getCameraIpUrl());
                psInsertSalle.setString(index++, salle.getCameraIpCrop());
                psInsertSalle.setString(index++, salle.getNumeroCNC());
                psInsertSalle.setBoolean(index++, salle.isAutoRefresh());
                psInsertSalle.setBoolean(index++, salle.isUtiliserTransfertFXP());
                psInsertSalle.setBoolean(index++, salle.isAccesDistantServeur());
                psInsertSalle.setString(index++, salle.getAccesDistantServeurProtocole());
                psInsertSalle.setBoolean(index++, salle.isAccesDistantProjecteur());
                psInsertSalle.setString(index++, salle.getAccesDistantProjecteurProtocole());
                psInsertSalle.setString(index++, salle.getAdresseIPProjecteur());
                psInsertSalle.setBoolean(index++, salle.isTransfertAutoActiver());
                // A missing transfer time is stored as SQL NULL instead of calling getTime() on
                // null.
                Date t = salle.getHeureTransfertAutomatique();
                if (t != null) {
                    psInsertSalle.setTimestamp(index++, new java.sql.Timestamp(t.getTime()));
                } else {
                    psInsertSalle.setTimestamp(index++, null);
                }
                psInsertSalle.setBoolean(index++, salle.isSupprimerContenusNonPresentsSurLibrairie());
                psInsertSalle.setString(index++, salle.getAccesDistantServeurMotPasseVNC());
                psInsertSalle.setString(index++, salle.getAccesDistantProjecteurMotPasseVNC());
                psInsertSalle.setString(index++, salle.getAccesDistantServeurLoginHTTP());
                psInsertSalle.setString(index++, salle.getAccesDistantServeurMotPasseHTTP());
                psInsertSalle.setString(index++, salle.getAccesDistantProjecteurLoginHTTP());
                psInsertSalle.setString(index++, salle.getAccesDistantProjecteurMotPasseHTTP());
                psInsertSalle.setString(index++, salle.getLoginAPI());
                psInsertSalle.setString(index++, salle.getMotPasseAPI());
                psInsertSalle.setString(index++, salle.getMasqueDeSousReseau());
                psInsertSalle.setString(index++, salle.getAdresseMac());
                psInsertSalle.setString(index++, salle.getCameraIpImage());
                psInsertSalle.setInt(index++, salle.getSlaveOf());
                psInsertSalle.setString(index++, salle.getTypeSalleWeischer());
                psInsertSalle.setString(index++, salle.getIdSalleWeischer());
                psInsertSalle.setBoolean(index++, salle.isSalle4k());
                psInsertSalle.setBoolean(index++, salle.isSalleAtmos());

                // Unlike the update loop, this path tolerates a null control box list and passes
                // null entries on to saveControlBoxes.
                if (salle.getBoitiersDeControle() != null) {
                    if (salle.getBoitiersDeControle().isEmpty()) {
                        saveControlBoxes(database, connection, salle, null, null);
                    }
                    for (int j = 0; j < salle.getBoitiersDeControle().size(); j++) {
                        saveControlBoxes(database, connection, salle, null, (ControlBox) salle.getBoitiersDeControle().get(j));
                    }
                }

                // Unlike the update loop, this path tolerates a null projector list and passes
                // null entries on to saveProcesseur.
                if (salle.getProjecteurs() != null) {
                       //insertion de l'action vide pour le 1er projecteur  
                    if (salle.getProjecteurs().isEmpty()) {
                    saveProcesseur(database, connection, salle, (ProjectorBase) null);
                    }
                    for (int k = 0; k < salle.getProjecteurs().size(); k++) {
                        saveProcesseur(database, connection, salle, (ProjectorBase) salle.getProjecteurs().get(k));
                    }

                }
 
                saveProcesseurSon(database, connection, salle, salle.getProcesseurSon());

                // Equipment is saved before the salle row is inserted, all in the same
                // transaction.
                psInsertSalle.executeUpdate();

                if (salle.getTypeServeur() == 1) {

                    // Right after the insert, CALL IDENTITY() reads the last identity value
                    // generated on this connection, and the server's elements are stored as
                    // actions under it.
                    Statement state = connection.createStatement();
                    ResultSet resultats = state.executeQuery("CALL IDENTITY()");
                    resultats.next();
                    // The cast assumes a type 1 room always carries a DoremiServer. Any other
                    // server object throws ClassCastException, which rolls back the uncommitted
                    // work.
                    HypervisorDao.insertEquipementActions(connection, resultats.getInt(1), "Serveur", ((DoremiServer) salle.getServeur()).getElements(), salle.getNumeroSalle());
                }

                // Each new room gets one row in each display configuration table, keyed by its
                // number.
                psInsertConfigurationAfficheurSalle.setInt(1, salle.getNumeroSalle());
                psInsertConfigurationAfficheurSalle.executeUpdate();
                psInsertConfigurationAfficheurSalleProgrammation.setInt(1, salle.getNumeroSalle());
                psInsertConfigurationAfficheurSalleProgrammation.executeUpdate();

                database.saveAudioPlayer(salle);

                Statement state = connection.createStatement();
                ResultSet resultats = state.executeQuery("CALL IDENTITY()");
                resultats.next();
                int idSalle = resultats.getInt(1);
                resultats.close();
                state.close();
                // The id is stored on the room as a string before its macros, triggers and
                // libraries are saved.
                salle.setIdSalle("" + idSalle);

                database.saveMacros(salle);
                database.saveTriggers(salle);
                saveServerLibraries(connection, salle);
            }
            // This runs inside the same transaction, just before the final commit.
            HypervisorDao.setScreen(database, connection, false);
            // This commits everything since the last commit. In the update loop, any room whose
            // type is not 1 has already committed earlier.
            connection.commit();
        } catch (Exception ex) {
            // Any exception lands here, including runtime ones such as an index out of range or a
            // ClassCastException. The work not yet committed is rolled back.
            Database.rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            // The connection is closed on every path, after commit or rollback.
            Database.closeConnection(connection);
        }
        return;
    }
}
