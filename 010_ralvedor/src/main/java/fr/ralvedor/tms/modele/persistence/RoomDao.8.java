package fr.ralvedor.tms.modele.persistence;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationSession;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.LiveCalibration;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.database.HypervisorDao;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RoomDao {


    /**
     * Builds the calibration object matching the model's class name for the given equipment and
     * room. Returns null when the model is missing, unknown or unreadable.
     */
    private static CalibrationAction loadEquipmentModel(Database db, Connection connection, int idModel, String idEquipment, Salle salle){
        PreparedStatement statement = null;
        CalibrationAction equipment = null;
        Connection conn = null;
        ResultSet rs = null;
        try {
            // A caller-supplied connection is used as is and left open. Only a connection opened
            // here is closed in the finally block.
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement("SELECT  nomMarqueEquipement,nomModeleEquipement,nomClasseEquipement"
                    + " FROM ModeleEquipement WHERE id=?;");
            statement.setInt(1, idModel);
            rs = statement.executeQuery();
            if (rs.next()) {
                // Only the first matching model row is used. A class name other than these two
                // gives a null equipment. A null class name throws inside the try and also ends as
                // null.
                if(rs.getString("nomClasseEquipement").equals("Lss100"))
                    equipment=new CalibrationSession(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"),idEquipment, idModel, salle);
                else if(rs.getString("nomClasseEquipement").equals("Qalif"))
                    equipment=new LiveCalibration(rs.getString("nomMarqueEquipement"), rs.getString("nomModeleEquipement"),idEquipment, idModel, salle);
                else
                    equipment= null;
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            equipment= null;
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }
        return equipment;
    }

    /**
     * Returns the room's own tolerance, otherwise the theoretical one, otherwise null. Null is
     * also returned when a query fails.
     */
    private static CalibrationTolerance loadCalibrationTolerance(Database db, Connection connection, int idRoom) {
        PreparedStatement statement = null;
        CalibrationTolerance tolerence = null;
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement("SELECT id, sonGaucheLow, sonGaucheMiddle, sonGaucheHigh, sonCentreLow, sonCentreMiddle, sonCentreHigh, "
                    + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh, sub, ambianceDroit, ambianceGauche, arriereDroit, arriereGauche, ColorimetrieX, ColorimetrieY, "
                    + "luminance, uniteMesureLuminance,theorique, ecartLuminance, uniformiteLuminance FROM CalibrationTolerence WHERE idSalle=?;");
            statement.setInt(1, idRoom);
            rs = statement.executeQuery();
            if (rs.next()) {
                tolerence = new CalibrationTolerance(rs.getInt("id"),
                        idRoom,
                        rs.getFloat("sonGaucheLow"),
                        rs.getFloat("sonGaucheMiddle"),
                        rs.getFloat("sonGaucheHigh"),
                        rs.getFloat("sonCentreLow"),
                        rs.getFloat("sonCentreMiddle"),
                        rs.getFloat("sonCentreHigh"),
                        rs.getFloat("sonDroiteLow"),
                        rs.getFloat("sonDroiteMiddle"),
                        rs.getFloat("sonDroiteHigh"),
                        rs.getFloat("sub"),
                        rs.getFloat("ambianceDroit"),
                        rs.getFloat("ambianceGauche"),
                        rs.getFloat("arriereDroit"),
                        rs.getFloat("arriereGauche"),
                        rs.getFloat("ColorimetrieX"),
                        rs.getFloat("ColorimetrieY"),
                        rs.getFloat("luminance"),
                        rs.getInt("uniteMesureLuminance"),
                        rs.getBoolean("theorique"),
                        rs.getFloat("ecartLuminance"),
                        rs.getFloat("uniformiteLuminance"));
            } else {
                // No tolerance for this room: fall back to the theoretical one
                statement = conn.prepareStatement("SELECT id, sonGaucheLow, sonGaucheMiddle, sonGaucheHigh, sonCentreLow, sonCentreMiddle, sonCentreHigh, "
                        + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh, sub, ambianceDroit, ambianceGauche, arriereDroit, arriereGauche, ColorimetrieX, ColorimetrieY,"
                        + " luminance, uniteMesureLuminance, ecartLuminance, uniformiteLuminance FROM CalibrationTolerence WHERE theorique=?;");
                statement.setBoolean(1, true);
                rs = statement.executeQuery();
                if (rs.next()) {
                    // The fallback query does not select the theorique column, so the flag is
                    // passed as the literal true rather than read from the row. The room id is -1
                    // because this tolerance belongs to no single room.
                    tolerence = new CalibrationTolerance(rs.getInt("id"),
                            -1,
                            rs.getFloat("sonGaucheLow"),
                            rs.getFloat("sonGaucheMiddle"),
                            rs.getFloat("sonGaucheHigh"),
                            rs.getFloat("sonCentreLow"),
                            rs.getFloat("sonCentreMiddle"),
                            rs.getFloat("sonCentreHigh"),
                            rs.getFloat("sonDroiteLow"),
                            rs.getFloat("sonDroiteMiddle"),
                            rs.getFloat("sonDroiteHigh"),
                            rs.getFloat("sub"),
                            rs.getFloat("ambianceDroit"),
                            rs.getFloat("ambianceGauche"),
                            rs.getFloat("arriereDroit"),
                            rs.getFloat("arriereGauche"),
                            rs.getFloat("ColorimetrieX"),
                            rs.getFloat("ColorimetrieY"),
                            rs.getFloat("luminance"),
                            rs.getInt("uniteMesureLuminance"),
                            true,
                            rs.getFloat("ecartLuminance"),
                            rs.getFloat("uniformiteLuminance"));
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            tolerence = null;
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }
        return tolerence;
    }

    /**
     * Loads every stored measure for one equipment, newest first in the query.
     */
    private static HashMap<Date, Measurement> loadCalibrationMeasures(Database db, Connection connection, int idEquipment, boolean loadCorrection, float corrections) {

        PreparedStatement statement = null;
        HashMap<Date, Measurement> measures = new  HashMap<Date, Measurement>();
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement("SELECT id, date, reference, idPremiereMesureCSV, idDerniereMesureCSV,"
                    + " sonGaucheLow, sonGaucheMiddle, sonGaucheHigh, sonCentreLow, sonCentreMiddle, sonCentreHigh, "
                    + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh, sub, ambianceDroit, ambianceGauche, arriereDroit, arriereGauche, "
                    + "ColorimetrieX, ColorimetrieY, luminance, ecartLuminance, uniformiteLuminance FROM CalibrationMesure WHERE idEquipement=? order by date desc;");
            statement.setInt(1, idEquipment);
            rs = statement.executeQuery();
            while (rs.next()) {
                Measurement mesure = new Measurement(rs.getInt("id")
                        , idEquipment
                        , rs.getTimestamp("date")
                        , rs.getBoolean("reference")
                        , rs.getInt("idPremiereMesureCSV")
                        , rs.getInt("idDerniereMesureCSV")
                        , rs.getFloat("sonGaucheLow")
                        , rs.getFloat("sonGaucheMiddle")
                        , rs.getFloat("sonGaucheHigh")
                        , rs.getFloat("sonCentreLow")
                        , rs.getFloat("sonCentreMiddle")
                        , rs.getFloat("sonCentreHigh")
                        , rs.getFloat("sonDroiteLow")
                        , rs.getFloat("sonDroiteMiddle")
                        , rs.getFloat("sonDroiteHigh")
                        , rs.getFloat("sub")
                        , rs.getFloat("ambianceDroit")
                        , rs.getFloat("ambianceGauche")
                        , rs.getFloat("arriereDroit")
                        , rs.getFloat("arriereGauche")
                        , rs.getFloat("ColorimetrieX")
                        , rs.getFloat("ColorimetrieY")
                        , rs.getFloat("luminance")
                        , rs.getFloat("ecartLuminance")
                        , rs.getFloat("uniformiteLuminance"));
              // When loadCorrection is true, the same corrections value is set on every measure of
              // this equipment.
              mesure.setCorrected(loadCorrection);
              if(loadCorrection)
                  mesure.setReferenceReading(Float.valueOf(corrections));
              // Measures are keyed by timestamp, so two rows with the same date keep only the one
              // read last. The date order from the query is not kept by the HashMap.
              measures.put(mesure.getTimestamp(), mesure);
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            // Null here means the read failed. A room with no measures gives an empty map instead,
            // so callers can tell the two apart.
            measures = null;
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }

        return measures;
     }


    /**
     * Returns null when the room code is unknown, the stored date is null, or the query fails.
     * Errors are reported, not thrown.
     */
    public static Date getLastDateReportWeischerSent(Database db, String codeRoom) {
        PreparedStatement statement;
        Connection connection = null;
        ResultSet rs = null;
        Date date = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("SELECT lastDateReportWeischerSent FROM salle where codesalle=?;");
            statement.setString(1, codeRoom);
            rs = statement.executeQuery();

            if (rs.next()) {
                date = rs.getTimestamp("lastDateReportWeischerSent");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return date;
    }

    /**
     * A null date stores SQL NULL. An unknown room code updates no row and reports nothing.
     */
    public static void setLastDateReportWeischerSent(Database db, String codeRoom, Date lastdate) {
        PreparedStatement statement;
        Connection connection = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("UPDATE salle SET  lastDateReportWeischerSent=? where codesalle=?;");
            if (lastdate != null) {
                statement.setTimestamp(1, new Timestamp(lastdate.getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.setString(2, codeRoom);
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Returns null when the room code is unknown, the stored date is null, or the query fails.
     * Errors are reported, not thrown.
     */
    public static Date getLastDatePlaylistWeischerSent(Database db, String codeRoom) {
        PreparedStatement statement;
        Connection connection = null;
        ResultSet rs = null;
        Date date = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("SELECT lastDatePlaylistWeischerSent FROM salle where codesalle=?;");
            statement.setString(1, codeRoom);
            rs = statement.executeQuery();

            if (rs.next()) {
                date = rs.getTimestamp("lastDatePlaylistWeischerSent");
            }
            rs.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
        return date;
    }

    /**
     * A null date stores SQL NULL. An unknown room code updates no row and reports nothing.
     */
    public static void setLastDatePlaylistWeischerSent(Database db, String codeRoom, Date lastdate) {
        PreparedStatement statement;
        Connection connection = null;

        try {
            connection = db.getConnection();
            statement = connection.prepareStatement("UPDATE salle SET lastDatePlaylistWeischerSent=? where codesalle=?;");
            if (lastdate != null) {
                statement.setTimestamp(1, new Timestamp(lastdate.getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.setString(2, codeRoom);
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * A null date clears the column for all rooms.
     */
    public static void setAllLastDateReportWeischerSent(Database db, Date lastdate) {
        PreparedStatement statement;
        Connection connection = null;

        try {
            connection = db.getConnection();
            // There is no WHERE clause, so this overwrites the date for every room at once.
            statement = connection.prepareStatement("UPDATE salle SET  lastDateReportWeischerSent=?;");
            if (lastdate != null) {
                statement.setTimestamp(1, new Timestamp(lastdate.getTime()));
            } else {
                statement.setTimestamp(1, null);
            }
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Fills the room's tags with its library names and its notes with the default library.
     */
    private static void loadServerLibraries(Database db, Connection connection, Salle salle) {
        PreparedStatement statement = null;
        ArrayList<String> librairies = new ArrayList<String>();
        Connection conn = null;
        ResultSet rs = null;
        try {
            conn= (connection == null ? db.getConnection():connection);
            statement = conn.prepareStatement(
                    "SELECT nom, defaut FROM librairieserveur WHERE idsalle=?;");
            // Libraries are linked to the room through getName2, bound as a string, and
            // saveServerLibraries uses the same key.
            statement.setString(1, salle.getName2());
            rs = statement.executeQuery();

            while (rs.next()) {
                String nomLibrairie = rs.getString("nom");
                librairies.add(nomLibrairie);
                // With several default rows the last one read wins. With none, the room's notes
                // keep their previous value.
                if (rs.getBoolean("defaut") == true) {
                    salle.setNotes( nomLibrairie);
                }
            }
            // The tag list is replaced even when no rows are found, leaving an empty list. After a
            // failed query the tags are not touched.
            salle.setTags(librairies);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(connection == null)
                Database.closeConnection(conn);
        }
    }

	 /**
	  * Rewrites the room's library rows from its tags, flagging the one equal to its notes as
	  * default. The caller owns the connection, and it is not closed here.
	  */
	 private static void saveServerLibraries(Connection connection, Salle salle){
        PreparedStatement statement = null;
        try {
            // The delete and all inserts are committed together, so another reader never sees the
            // room with its libraries half replaced. The connection stays in manual-commit mode
            // after this returns.
            connection.setAutoCommit(false);
            statement = connection.prepareStatement("DELETE FROM librairieserveur where idsalle = ?;");
            statement.setString(1, salle.getName2());
            statement.executeUpdate();
            // With null tags only the delete runs, so the room ends up with no libraries.
            // Duplicate names are inserted once per occurrence.
            if (salle.getTags()!= null) {
                for (String nomLibrairie : salle.getTags()) {
                    statement = connection.prepareStatement(
                            "INSERT INTO librairieserveur ( nom, idsalle, defaut) VALUES (?,?,?);");
                    statement.setString(1, nomLibrairie);
                    statement.setString(2, salle.getName2());
                    // equals is called on the library name, so null notes simply mark no library
                    // as default.
                    if (nomLibrairie.equals(salle.getNotes())) {
                        statement.setBoolean(3, true);
                    } else {
                        statement.setBoolean(3, false);
                    }
                    statement.executeUpdate();
                }
            }
            connection.commit();
        } catch (SQLException e) {
            HypervisorDao.showError(e, null);
        }
    }
}
