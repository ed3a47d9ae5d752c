package fr.ralvedor.tms.modele.persistence;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.actions.SerialCalibration;
import fr.ralvedor.tms.modele.actions.UnsupportedAction;
import fr.ralvedor.tms.modele.equipment.display.DisplayBase;
import fr.ralvedor.tms.modele.display.generic.DefaultDisplay;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.equipment.projector.barco.BarcoSerie1Projector;
import fr.ralvedor.tms.modele.equipment.projector.barco.BarcoSerie2Projector;
import fr.ralvedor.tms.modele.projecteur.socket.JsonRpcProjector;
import fr.ralvedor.tms.modele.errors.NecProjector;
import fr.ralvedor.tms.modele.projecteur.serial.BasicProjector;
import fr.ralvedor.tms.modele.projecteur.serial.Cp2000Projector;
import fr.ralvedor.tms.modele.projecteur.serial.LampLifeProjector;
import fr.ralvedor.tms.modele.projecteur.serial.TemperatureProjector;
import fr.ralvedor.tms.modele.device.projector.sony.SonySmsProjector;
import fr.ralvedor.tms.modele.projector2.NetworkProjector;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.equipment.sound.ap20.Ap20Projecteur;
import fr.ralvedor.tms.modele.processeursson.texte.TextProcessor;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp650Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp750Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp850Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp950Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.DolbyProcessor;
import fr.ralvedor.tms.modele.equipment.sound.ovation.OrionProcessor;
import fr.ralvedor.tms.modele.equipment.sound.ovation.Ovation2Processor;
import fr.ralvedor.tms.modele.equipment.sound.ovation.OvationProcessor;
import fr.ralvedor.tms.modele.audioprocessor.qsc.DpmProcessor;
import fr.ralvedor.tms.modele.audioprocessor.qsc.QscProcessor;
import fr.ralvedor.tms.modele.audio2.SoundProcessor;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers that read and write room equipment rows. Each method that takes a
 * databaseConnection uses it when it is non-null and leaves it open for the caller; when it is
 * null, the method opens its own connection from database and closes it in finally. Errors are
 * reported through HypervisorDao, so callers receive null, false or an unchanged database instead
 * of an exception.
 */
public class RoomDao {

    /**
     * Builds the projector object for one equipment model, chosen by the exact, case-sensitive
     * nomClasseEquipement of the ModeleEquipement row whose id is projectorModelId. Returns null
     * when no row exists, when the class name matches no branch, or when the lookup fails.
     * selectedSalle is read only in the "Sony" branch, where it supplies the login and password.
     */
    private static ProjectorBase createProjecteurSalle(Database database, Connection databaseConnection, int projectorModelId, String ipAddress, Salle selectedSalle) {
        ProjectorBase projectorBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            // Only a connection opened here is closed in finally; a borrowed one stays open.
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, projectorModelId);
            rs = procte.executeQuery();
            // Only the first row is used; id is expected to be unique.
            if (rs.next()) {
                // A null class name makes equals throw inside the try, so it is reported and null
                // is returned.
                if (rs.getString("nomClasseEquipement").equals("Cp22xx")) {
                    projectorBase = new TemperatureProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Serie1")) {
                    projectorBase = new Cp2000Projector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("NcSerie")) {
                    projectorBase = new NecProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("BarcoSerie1")) {
                    projectorBase = new BarcoSerie1Projector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("BarcoSerie2")) {
                    projectorBase = new BarcoSerie2Projector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("BarcoSerie4")) {
                    projectorBase = new JsonRpcProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Sony")) {
                    projectorBase = new SonySmsProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId, selectedSalle.getSonyLogin(), selectedSalle.getSonyPassword());
                } else if (rs.getString("nomClasseEquipement").equals("Serie3")) {
                    projectorBase = new LampLifeProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Serie4")) {
                    projectorBase = new BasicProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Supra5000")) {
                    projectorBase = new NetworkProjector(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, projectorModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            // Same ownership rule as at the start: close only what this method opened.
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return projectorBase;
    }

    /**
     * Audio counterpart of createProjecteurSalle, with the same lookup and null results. Class
     * names must match exactly, including the embedded spaces in "QSC DPM" and "Ovation 2".
     */
    private static AudioProcessorBase createCpProjecteur(Database database, Connection databaseConnection, int processorModelId, String ipAddress) {
        AudioProcessorBase audioProcessorBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, processorModelId);
            rs = procte.executeQuery();
            if (rs.next()) {
                if (rs.getString("nomClasseEquipement").equals("Cp650")) {
                    audioProcessorBase = new Cp650Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Cp750")) {
                    audioProcessorBase = new Cp750Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Cp850")) {
                    audioProcessorBase = new Cp850Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Ovation")) {
                    audioProcessorBase = new OvationProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Orion")) {
                    audioProcessorBase = new OrionProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Ap20")) {
                    audioProcessorBase = new Ap20Projecteur(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("QSC")) {
                    audioProcessorBase = new QscProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("QSC DPM")) {
                    audioProcessorBase = new DpmProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("USL")) {
                    audioProcessorBase = new SoundProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Cp950")) {
                    audioProcessorBase = new Cp950Equipment(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("IMS3000")) {
                    audioProcessorBase = new DolbyProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("CPi2000")) {
                    audioProcessorBase = new TextProcessor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                } else if (rs.getString("nomClasseEquipement").equals("Ovation 2")) {
                    audioProcessorBase = new Ovation2Processor(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return audioProcessorBase;
    }

    /**
     * Builds the automation object from the same ModeleEquipement lookup. Only
     * "BoitierAutomation", "DcaKinoton" and "JniorSerie300" produce an object; every other case
     * returns null.
     */
    private static ActionBase createBoitierAutomation(Database database, Connection databaseConnection, int actionModelId, String ipAddress) {
        ActionBase actionBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, actionModelId);
            rs = procte.executeQuery();
            if (rs.next()) {
                if (rs.getString("nomClasseEquipement").equals("BoitierAutomation")) {
                    actionBase = new SerialAction(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, actionModelId);
                } else if (rs.getString("nomClasseEquipement").equals("DcaKinoton")) {
                    actionBase = new UnsupportedAction(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, actionModelId);
                } else if (rs.getString("nomClasseEquipement").equals("JniorSerie300")) {
                    actionBase = new SerialCalibration(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, actionModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return actionBase;
    }

    /**
     * Reads the room's FormatLogsDate flag, matching CodeSalle against getName2(). Returns false
     * when no row matches or the query fails. This method always uses a connection of its own.
     */
    public static boolean isFormatLogsDate(Database database, Salle selectedSalle) {
        boolean result = false;
        Connection connection = null;
        try {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            connection = database.getConnection();
            stmt = connection.prepareStatement("SELECT FormatLogsDate FROM salle WHERE CodeSalle=?;");
            stmt.setString(1, selectedSalle.getName2());
            rs = stmt.executeQuery();
            if (rs.next()) {
                result = rs.getBoolean("FormatLogsDate");
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return result;
    }

    /**
     * Returns a DefaultDisplay only for the class name "InspironOne", and null otherwise. The
     * DisplayBase return type accepts it.
     */
    private static DisplayBase createInspironProjecteur(Database database, Connection databaseConnection, int processorModelId, String ipAddress) {
        DefaultDisplay audioProcessorBase = null;
        Connection connection = null;
        try {
            PreparedStatement procte = null;
            ResultSet rs = null;
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            procte = connection.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement FROM ModeleEquipement WHERE id=?;");
            procte.setInt(1, processorModelId);
            rs = procte.executeQuery();
            if (rs.next()) {
                if (rs.getString("nomClasseEquipement").equals("InspironOne")) {
                    audioProcessorBase = new DefaultDisplay(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"), ipAddress, processorModelId);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return audioProcessorBase;
    }

    /**
     * Sets FormatLogsDate to true for the room whose CodeSalle equals getName2(). If no row
     * matches, nothing changes and no error is raised.
     */
    public static void markFormatLogsDate(Database database, Salle selectedSalle) {
        Connection connection = null;
        try {
            PreparedStatement stmt = null;
            connection = database.getConnection();
            stmt = connection.prepareStatement("UPDATE salle SET FormatLogsDate=true WHERE CodeSalle=?;");
            stmt.setString(1, selectedSalle.getName2());
            stmt.executeUpdate();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Returns the channel names of projector number projectorIndex in room roomCode, keyed by
     * numeroChannel. The result is null, not an empty map, when that projector has no
     * projecteursConf rows or when the lookup fails. If two rows share a channel number, the one
     * read last wins.
     */
    private static HashMap<Integer, String> loadChannelNames(Database database, Connection databaseConnection, int roomCode, int projectorIndex) {
        HashMap<Integer, String> projecteursConf = null;
        Connection connection = null;
        Statement stmt;
        PreparedStatement ps;
        ResultSet rs;
        // Stays -1 when the room has no projector at that number. The configuration query then
        // runs with -1.
        int projId = -1;
        try {
            if (databaseConnection == null) {
                connection = database.getConnection();
            } else {
                connection = databaseConnection;
            }

            // On a borrowed connection this switches the caller's connection to manual commit, and
            // the change outlasts this method.
            connection.setAutoCommit(false);
            stmt = connection.createStatement();
            ps = connection.prepareStatement("SELECT id FROM Projecteurs WHERE idSalle=? AND numeroDansSalle=?");
            ps.setInt(1, roomCode);
            ps.setInt(2, projectorIndex);
            rs = ps.executeQuery();
            if (rs.next()) {
                projId = rs.getInt("id");
            }
            ps = connection.prepareStatement(" SELECT id FROM projecteursConf WHERE idProjecteur=? ;");
            ps.setInt(1, projId);
            rs = ps.executeQuery();
            // This existence check is what separates the null result from a filled map.
            if (rs.next()) {

                projecteursConf = new HashMap<Integer, String>();
                ps = connection.prepareStatement(" SELECT numeroChannel,nomChannel from projecteursConf WHERE idProjecteur=? ORDER BY numeroChannel;");
                ps.setInt(1, projId);
                rs = ps.executeQuery();
                while (rs.next()) {
                    projecteursConf.put(rs.getInt("numeroChannel"), rs.getString("nomChannel"));
                }
            }
            connection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            if (databaseConnection == null) {
                Database.closeConnection(connection);
            }
        }
        return projecteursConf;
    }

    /**
     * Brings the stored projecteurs rows of the room in line with the in-memory room. There are
     * three cases. If the room holds at least as many projectors as are stored, the given
     * projector is updated or inserted; when projector is null, all of the room's rows are deleted
     * instead. If the room now holds none, every stored projector is deleted together with its
     * channel and action rows. Otherwise the stored projectors numbered above the room's count are
     * removed.
     */
    public static void saveProcesseur(Database database, Connection databaseConnection, Salle selectedSalle, ProjectorBase projector) {
        Statement stmt;
        PreparedStatement ps;
        ResultSet rs;
        Connection connection = null;
        if (selectedSalle != null) {
            ArrayList<?> subProjByCode2 = selectedSalle.getProjectors();
            int roomCode = selectedSalle.getRoomId();
            // Stored list, used only for its size and compared against the in-memory list.
            ArrayList<?> listProjector = loadProjectors(database, databaseConnection, roomCode, selectedSalle);
            if (subProjByCode2.size() >= listProjector.size()) {
                if (projector != null) {
                    String ipAdress = projector.getIpAddress();
                    // The value returned for the model name is stored in the projId column and
                    // compared with it below.
                    int modelId = getRoomCodeByNumber(database, databaseConnection, projector.getModelName());
                    int numeroDansSalle = projector.getNumeroDansSalle();
                    boolean accesDistantProjecteur = projector.isAccesDistant();
                    String protocol = projector.getAccesDistantProtocole();
                    String vncPassword = projector.getVncPassword();
                    String userHttp = projector.getHttpLogin();
                    String passwordHttp = projector.getHttpPassword();
                    try {
                        if (databaseConnection == null) {
                            connection = database.getConnection();
                        } else {
                            connection = databaseConnection;
                        }

                        // Changes become permanent only at the commit calls. An exception skips
                        // the commit, and on a borrowed connection the pending statements stay in
                        // the caller's transaction.
                        connection.setAutoCommit(false);
                        ps = connection.prepareStatement(" SELECT id,projid from projecteurs WHERE idSalle=? AND numeroDansSalle=? ;");
                        ps.setInt(1, roomCode);
                        ps.setInt(2, numeroDansSalle);
                        rs = ps.executeQuery();

                        // An existing row for this room and number is updated in place; otherwise
                        // a new row is inserted.
                        if (rs.next()) {
                            int projId = rs.getInt("id");
                            ps = connection.prepareStatement(" UPDATE projecteurs SET  projId=?, adresseIP=?, AccesDistantProjecteur=?, AccesDistantProjecteurProtocole=?, AccesDistantProjecteurMotPasseVNC=?, AccesDistantProjecteurLoginHTTP=?, AccesDistantProjecteurMotPasseHTTP=? WHERE idSalle=? AND numeroDansSalle=?;");
                            ps.setInt(1, modelId);
                            ps.setString(2, ipAdress);
                            ps.setBoolean(3, accesDistantProjecteur);
                            ps.setString(4, protocol);
                            ps.setString(5, vncPassword);
                            ps.setString(6, userHttp);
                            ps.setString(7, passwordHttp);
                            ps.setInt(8, roomCode);
                            ps.setInt(9, numeroDansSalle);
                            ps.executeUpdate();

                            // The model changed: the stored channel configuration no longer applies
                            if (modelId != rs.getInt("projid")) {
                                deleteProjectorChannels(connection, rs.getInt("id"));
                            }

                            // Runs after the possible channel deletion, so the channels written
                            // for a new model are not removed again.
                            updateProjectorChannels(database, connection, projId, projector);
                            HypervisorDao.insertEquipementActions(connection, projId, "Projecteur", projector.getStartActions(), projector.getStopActions());
                            connection.commit();
                        } else {
                            ps = connection.prepareStatement("INSERT INTO projecteurs (idSalle, projId , numeroDansSalle, adresseIP, AccesDistantProjecteur, AccesDistantProjecteurProtocole, AccesDistantProjecteurMotPasseVNC, AccesDistantProjecteurLoginHTTP, AccesDistantProjecteurMotPasseHTTP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);");
                            ps.setInt(1, roomCode);
                            ps.setInt(2, modelId);
                            ps.setInt(3, numeroDansSalle);
                            ps.setString(4, ipAdress);
                            ps.setBoolean(5, accesDistantProjecteur);
                            ps.setString(6, protocol);
                            ps.setString(7, vncPassword);
                            ps.setString(8, userHttp);
                            ps.setString(9, passwordHttp);
                            ps.executeUpdate();

                            // Id generated by the insert above
                            stmt = connection.createStatement();
                            // Reads the identity generated on this connection. It must stay on the
                            // same connection and directly after the insert, before any other
                            // insert can change the value.
                            rs = stmt.executeQuery("CALL IDENTITY()");
                            rs.next();

                            int resultat = rs.getInt(1);
                            updateProjectorChannels(database, connection, resultat, projector);
                            HypervisorDao.insertEquipementActions(connection, resultat, "Projecteur", projector.getStartActions(), projector.getStopActions());
                            connection.commit();
                        }
                    } catch (Exception e) {
                        // This path catches every Exception. The delete paths below catch only
                        // SQLException, so other exceptions from them propagate to the caller.
                        HypervisorDao.handleException(e, (Component) null, true, null);
                    } finally {
                        if (databaseConnection == null) {
                            Database.closeConnection(connection);
                        }
                    }
                } else {
                    try {
                        if (databaseConnection == null) {
                            connection = database.getConnection();
                        } else {
                            connection = databaseConnection;
                        }

                        connection.setAutoCommit(false);
                        stmt = connection.createStatement();
                        // Removes only projecteurs rows; projecteursConf and EquipementAction rows
                        // are not touched here.
                        ps = connection.prepareStatement("DELETE FROM projecteurs WHERE idSalle=?;");
                        ps.setInt(1, roomCode);
                        ps.executeUpdate();
                        connection.commit();
                    } catch (SQLException e) {
                        HypervisorDao.handleException(e, (Component) null, true, null);
                    } finally {
                        if (databaseConnection == null) {
                            Database.closeConnection(connection);
                        }
                    }
                }
            } else {
                // Reached only when fewer projectors are in memory than are stored, so an empty
                // list means every stored projector must go.
                if (subProjByCode2.isEmpty()) {
                    try {
                        if (databaseConnection == null) {
                            connection = database.getConnection();
                        } else {
                            connection = databaseConnection;
                        }

                        connection.setAutoCommit(false);
                        stmt = connection.createStatement();
                        ps = connection.prepareStatement("SELECT id FROM projecteurs WHERE idSalle=?;");
                        ps.setInt(1, roomCode);
                        rs = ps.executeQuery();
                        // Child rows are deleted for each projector before the projectors
                        // themselves, while their ids can still be read from rs.
                        while (rs.next()) {
                            // Reassigning ps does not touch rs, which still iterates over the
                            // projector ids.
                            ps = connection.prepareStatement("DELETE FROM projecteursConf WHERE idProjecteur=?;");
                            ps.setInt(1, rs.getInt("id"));
                            ps.executeUpdate();
                            ps = connection.prepareStatement("DELETE FROM EquipementAction WHERE projecteur=?;");
                            ps.setInt(1, rs.getInt("id"));
                            ps.executeUpdate();
                        }
                        ps = connection.prepareStatement("DELETE FROM projecteurs WHERE idSalle=?;");
                        ps.setInt(1, roomCode);
                        ps.executeUpdate();
                        connection.commit();
                    } catch (SQLException e) {
                        HypervisorDao.handleException(e, (Component) null, false, null);
                    } finally {
                        if (databaseConnection == null) {
                            Database.closeConnection(connection);
                        }
                    }
                } else {
                    // Example: four stored and two in memory gives size1 = 4 and size2 = 2, so
                    // numbers 3 and 4 are removed. This assumes the projectors are numbered from 1
                    // upward with no gaps.
                    int size1 = listProjector.size();
                    int size2 = subProjByCode2.size();

                    // Remove the stored projectors numbered beyond the room's current count
                    for (int i = size2 + 1; i <= size1; i++) {
                        try {
                            if (databaseConnection == null) {
                                connection = database.getConnection();
                            } else {
                                connection = databaseConnection;
                            }

                            // Each removed number commits on its own, so a failure partway leaves
                            // the earlier removals in place.
                            connection.setAutoCommit(false);
                            stmt = connection.createStatement();
                            ps = connection.prepareStatement(" SELECT id from projecteurs WHERE idSalle=? AND numeroDansSalle=? ;");
                            ps.setInt(1, roomCode);
                            ps.setInt(2, i);
                            rs = ps.executeQuery();
                            // A number with no stored row is skipped, and nothing is committed for
                            // that iteration.
                            if (rs.next()) {
                                int projId = rs.getInt("id");
                                ps = connection.prepareStatement("DELETE FROM projecteurs WHERE id=?;");
                                ps.setInt(1, projId);
                                ps.executeUpdate();

                                deleteProjectorChannels(connection, projId);
                                HypervisorDao.deleteEquipmentActions(connection, projId, "Projecteur");
                                connection.commit();
                            }
                        } catch (SQLException e) {
                            HypervisorDao.handleException(e, (Component) null, true, null);
                        } finally {
                            if (databaseConnection == null) {
                                Database.closeConnection(connection);
                            }
                        }
                    }
                }
            }
        }
        // Runs on every call, including when selectedSalle is null and nothing else was done.
        database.setProjector((Connection) null, false);
    }

}
