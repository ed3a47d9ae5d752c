package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.database.HypervisorDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static persistence helpers for room data. Methods taking a Connection use the caller's one when
 * it is not null and leave it open; otherwise they open and close their own.
 */
public class RoomDao {
    
    /**
     * Deletes display rows whose idZone equals the room key and commits on the given connection,
     * which also commits any other pending work there. Errors are only logged.
     */
    private static void deleteAfficheurs(Connection myConnection, int fkSalle) {
       
        PreparedStatement query;
        try {
            Statement statement = myConnection.createStatement();
            query = myConnection.prepareStatement("DELETE FROM Afficheurs WHERE idZone=? ;");
            query.setInt(1, fkSalle);
            query.executeUpdate();

            myConnection.commit();
            
        } catch (SQLException ex) {
            Logger.getLogger(RoomDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

      

    /**
     * Upserts the room's audio processor row, keyed by room number and number in room. When
     * audioProcessor is null it instead deletes every processor row of the room. Errors are
     * reported, not thrown.
     */
    private static void saveProcesseur(final Database database, Connection connection, Salle salle, AudioProcessorBase audioProcessor) {
        
        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        Connection myConnection = null;
        ResultSet result;

        int fkSalle = salle.getNumber();

        if (audioProcessor != null) {
            String adresseIP = audioProcessor.getIpAddress();
            int idModele = getRoomCodeByNumber(database, connection, audioProcessor.getModelId());
            int numero = audioProcessor.getNumberInSalle();
            // The label is stored in the numeroSerie column; loadProcesseur reads it back into the
            // label.
            String nomModele = audioProcessor.getLabel(); 
            
            try {
                // A caller's connection is used as is, gets auto-commit switched off, and stays
                // open afterwards.
                myConnection = (connection == null) ? database.getConnection() : connection;
                myConnection.setAutoCommit(false);
                Statement statementQ1 = myConnection.createStatement();

                //get idProcesseur
                query1 = myConnection.prepareStatement("SELECT id FROM processeursSon WHERE idSalle=? AND numeroDansSalle=?;");
                query1.setInt(1, fkSalle);
                query1.setInt(2, numero);
                result = query1.executeQuery();

                if (result.next()) {
                    int id = result.getInt("id");

                    query2 = myConnection.prepareStatement("UPDATE processeursSon SET idSalle=?, idModele=?, numeroDansSalle=?, adresseIP=?, numeroSerie=? WHERE id=?;");
                    query2.setInt(1, fkSalle);
                    query2.setInt(2, idModele);
                    query2.setInt(3, numero);
                    query2.setString(4, adresseIP);
                    query2.setString(5, nomModele);
                    query2.setInt(6, id);
                    query2.executeUpdate();

                } else {
//crée la ligne du processeur pour cette salle
                    query2 = myConnection.prepareStatement("INSERT INTO processeursSon (idSalle, idModele , numeroDansSalle, adresseIP, numeroSerie) VALUES (?, ?, ?, ?, ?);");
                    query2.setInt(1, fkSalle);
                    query2.setInt(2, idModele);
                    query2.setInt(3, numero);
                    query2.setString(4, adresseIP);
                    query2.setString(5, nomModele);
                    query2.executeUpdate();
                }
                result.close();
                myConnection.commit();
            } catch (Exception ex) {
                HypervisorDao.showError(ex, null);
            } finally {
                if (connection == null) {
                    Database.closeConnection(myConnection);
                }
            }
        } else {
//supression de la ligne dans la BD
            try {
                // The delete path ignores the connection argument and always opens and closes its
                // own connection.
                myConnection = database.getConnection();
                myConnection.setAutoCommit(false);
                Statement statementQ1 = myConnection.createStatement();
                query1 = myConnection.prepareStatement("DELETE FROM processeursSon WHERE idSalle=?;");
                query1.setInt(1, fkSalle);
                query1.executeUpdate();
                myConnection.commit();
            } catch (SQLException ex) {
                HypervisorDao.handleException(ex, null, true, null);
            } finally {
                Database.closeConnection(myConnection);
            }
        }
        // Runs on every path, also after a reported error, because the exceptions are caught
        // above.
        database.setAudioProcessor(null, false);
       
    }

    /**
     * Loads the first processor row of room numeroArriere. Returns null when there is none or on
     * any error. A caller's connection is left open.
     */
    private static AudioProcessorBase loadProcesseur(Database database, Connection connection, int numeroArriere) {

        AudioProcessorBase audioProcessor = null;
        Connection myConnection = null;
        try {
            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statement = myConnection.createStatement();
            PreparedStatement query2 = myConnection.prepareStatement("SELECT id, numeroDansSalle, idModele, adresseIP, numeroSerie FROM processeursSon WHERE idSalle=? ;");

            query2.setInt(1, numeroArriere);
            ResultSet result = query2.executeQuery();

            if (result.next()) {
                int idModel = result.getInt("idModele");
                String adresseIP = result.getString("adresseIP");
                audioProcessor = createCpProjecteur(database, myConnection, idModel, adresseIP);
                audioProcessor.setNumberInSalle(result.getInt("numeroDansSalle"));
                audioProcessor.setId(result.getInt("id"));
                audioProcessor.setRoomId(numeroArriere);
                String numeroSerie = result.getString("numeroSerie");
                audioProcessor.setLabel(numeroSerie);
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        } finally {
            if (connection == null) {
                Database.closeConnection(myConnection);
            }
        }

        return audioProcessor;
    }

      /**
       * The room row is matched on CodeSalle with getName2(). No commit is issued, so the change
       * persists according to the auto-commit state of the connection from getConnection.
       */
      public static void setRoomCapacity(Database database, Salle salle, int capacity) {

        Connection myConnection = null;
        try {
            myConnection = database.getConnection();
            PreparedStatement query1 = myConnection.prepareStatement("UPDATE salle SET capaciteSalle=? WHERE CodeSalle=?;");
            query1.setInt(1, capacity);
            query1.setString(2, salle.getName2());
            query1.executeUpdate();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return;
        } finally {
            database.closeConnection(myConnection);
        }

    }

    /**
     * Returns -1 when no room matches or on an error. A stored NULL capacity reads as 0.
     */
    public static int getRoomCapacity(Database database, Salle salle) {

        Connection myConnection = null;
        int capacite = -1;
        try {
            myConnection = database.getConnection();
            Statement statement = myConnection.createStatement();
            PreparedStatement query2 = myConnection.prepareStatement("SELECT capaciteSalle FROM salle WHERE CodeSalle=?;");

             query2.setString(1, salle.getName2());
            ResultSet result = query2.executeQuery();

            if (result.next()) {
                capacite = result.getInt("capaciteSalle");
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return capacite;
        } finally {
            database.closeConnection(myConnection);
        }

        return capacite;
    }

       /**
        * Stores a measurement for one calibration equipment. Returns the identity value read after
        * the inserts, or -1 for a null measure or any error. The connection argument is not used:
        * a connection is always opened here and closed in finally.
        */
       public static int saveMesure(Database database, Connection connection, Measurement measure) {

        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        PreparedStatement query3 = null;
        Connection myConnection = null;
        ResultSet result;
        int id = -1;

        try {
        myConnection = database.getConnection();
        Statement statement = myConnection.createStatement();
        if (measure == null) {
            return id;
        }

        // A failing luminanceReference update is only printed, so the measure is still written.
        try {
            if (measure.getReferenceReading() != null) {
                 //update luminanceReference
            query3 = myConnection.prepareStatement("UPDATE calibrationEquipement SET luminanceReference=? WHERE id=? ;");
            query3.setFloat(1, measure.getReferenceReading());
            query3.setInt(2, measure.getIndex());
            query3.executeUpdate();  
            }
        } catch (Exception ex) {
                ex.printStackTrace();
            }

        // A valid measure first removes every stored measure of that equipment, whether valid or
        // not.
        if (measure.isValid()) {
            //delete old measure if isValid pour cet équipement 
            query1 = myConnection.prepareStatement("DELETE FROM CalibrationMesure WHERE idEquipement=? ;");
            query1.setInt(1, measure.getIndex());
            query1.executeUpdate();
        }


        // A row is inserted only for measure type -1. Other types only get the reference update
        // and the deletion above.
        if (measure.getMeasureType() == -1) {
            query2 = myConnection.prepareStatement("INSERT INTO CalibrationMesure (idEquipement, date, reference, idPremiereMesureCsv, idDerniereMesureCsv,"
                    + "sonGaucheLow, sonGaucheMiddle, sonGaucheHigh,"
                    + "sonCentreLow, sonCentreMiddle, sonCentreHigh,"
                    + "sonDroiteLow, sonDroiteMiddle, sonDroiteHigh,"
                    + "sub, ambianceDroit, ambianceGauche, arriereDroit,"
                    + "arriereGauche, colorimetrieX, colorimetrieY, luminance, ecartLuminance, uniformiteLuminance)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            query2.setInt(1, measure.getIndex());
            // getTimestamp() must not be null; otherwise this throws and the method returns -1.
            query2.setTimestamp(2, new Timestamp(measure.getTimestamp().getTime()));
            // The reference column receives isValid(), and the two CSV id columns below receive
            // the min and max limits.
            query2.setBoolean(3, measure.isValid());
            query2.setInt(4, measure.getMinLimit());
            query2.setInt(5, measure.getMaxLimit());
            // The second argument changes by column group: 1 for the fourteen sound columns, 4 for
            // colorimetrieX and colorimetrieY, and 2 for luminance, ecartLuminance and
            // uniformiteLuminance.
            query2.setFloat(6, HypervisorDao.roundFloat(measure.getReading0(), 1));
            query2.setFloat(7, HypervisorDao.roundFloat(measure.getReading1(), 1));
            query2.setFloat(8, HypervisorDao.roundFloat(measure.getReading2(), 1));
            query2.setFloat(9, HypervisorDao.roundFloat(measure.getReading3(), 1));
            query2.setFloat(10, HypervisorDao.roundFloat(measure.getReading4(), 1));
            query2.setFloat(11, HypervisorDao.roundFloat(measure.getReading5(), 1));
            query2.setFloat(12, HypervisorDao.roundFloat(measure.getReading6(), 1));
            query2.setFloat(13, HypervisorDao.roundFloat(measure.getReading7(), 1));            
            query2.setFloat(14, HypervisorDao.roundFloat(measure.getReading8(), 1));
            query2.setFloat(15, HypervisorDao.roundFloat(measure.getReading9(), 1));
            query2.setFloat(16, HypervisorDao.roundFloat(measure.getReading10(), 1));
            query2.setFloat(17, HypervisorDao.roundFloat(measure.getReading11(), 1));
            query2.setFloat(18, HypervisorDao.roundFloat(measure.getReading12(), 1));
            query2.setFloat(19, HypervisorDao.roundFloat(measure.getReading13(), 1));
            query2.setFloat(20, HypervisorDao.roundFloat(measure.getReading14(), 4));
            query2.setFloat(21, HypervisorDao.roundFloat(measure.getReading15(), 4));
            query2.setFloat(22, HypervisorDao.roundFloat(measure.getReading16(), 2));
            query2.setFloat(23, HypervisorDao.roundFloat(measure.getReading17(), 2));
            query2.setFloat(24, HypervisorDao.roundFloat(measure.getReading18(), 2));

            query2.executeUpdate();
        }

        // IDENTITY() gives the last identity generated on this connection. When no row was
        // inserted above, the value is not the id of a new CalibrationMesure row.
        statement = myConnection.createStatement();
        result = statement.executeQuery("CALL IDENTITY()");
        result.next();
        id = result.getInt(1);

        myConnection.commit();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return -1;
        } finally {
            Database.closeConnection(myConnection);
        }

        return id;
    }

    /**
     * Loads the room's calibration equipment with its model, tolerances and measures. Returns null
     * when the room has none or on any error. Only the first matching row is used.
     */
    private static CalibrationAction loadCalibration(Database database, Connection connection, Salle salle) {

        CalibrationAction equip=null;
        Connection myConnection = null;
        try {
            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statement = myConnection.createStatement();
            // The LEFT JOIN keeps equipment whose model row is missing. nomModeleEquipement is
            // then null, so the Qalif check below is false.
            PreparedStatement query2 = myConnection.prepareStatement("SELECT CalibrationEquipement.id, idModele, adresseIP, nomSPL, typeSonSalle, nomModeleEquipement, luminanceReference"
                    + " FROM CalibrationEquipement"
                    + " LEFT JOIN ModeleEquipement"
                    + " ON CalibrationEquipement.idmodele=ModeleEquipement.id"
                    + " WHERE idSalle=? ;");


            query2.setInt(1, salle.getNumber());
            ResultSet result = query2.executeQuery();

            if (result.next()) {
                int idModele = result.getInt("idModele");
                String adresseIP = result.getString("adresseIP");
                
                equip = loadEquipmentModel(database, myConnection, idModele, adresseIP, salle);
                equip.setIndex(result.getInt("id"));
                equip.setRoomNumber(salle.getNumber());
                equip.setCaption(result.getString("nomSpl"));
                equip.setPosition(result.getInt("typeSonSalle"));

                // Tolerances are keyed by getName2() parsed as an integer, as saveTolerance writes
                // them. A non-numeric name makes the whole load return null.
                CalibrationTolerance data = loadCalibrationTolerance(database, myConnection, Integer.parseInt(salle.getName2()));
                equip.setData(data);

                // A NULL luminanceReference reads as 0 through getFloat, both here and in
                // setLevel.
                HashMap<Integer,Measurement> map = loadCalibrationMeasures(database, myConnection, result.getInt("id"), "Qalif".equals(result.getString("nomModeleEquipement")), result.getFloat("luminanceReference"));
                equip.setMeasures(map);
                equip.setLevel(result.getFloat("luminanceReference"));
                
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        } finally {
            if (connection == null) {
                Database.closeConnection(myConnection);
            }
        }

        return equip;
    }

    /**
     * Persists the room's calibration equipment. With no equipment, it deletes the measures,
     * tolerances, equipment row and equipementaction rows, and returns -1. Otherwise it updates or
     * inserts the equipment row, saves the tolerance and returns the equipment id. Any error
     * returns -1.
     */
    public static int saveCalibration(Database database, Connection connection, Salle salle) {
        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        PreparedStatement query3 = null;
        Connection myConnection = null;
        ResultSet result;
        int id = -1;

       

      
        try {
            CalibrationAction equipment = salle.getCalibration();

            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statementQ1 = myConnection.createStatement();

            if (equipment == null) {

                //get id de l'équipement de calibration de la salle
                query1 = myConnection.prepareStatement("SELECT id FROM CalibrationEquipement WHERE idSalle=? ;");
                query1.setInt(1, salle.getNumber());
                result = query1.executeQuery();

                // The equipment id is read first because measures are deleted by equipment id, not
                // by room, and the equipment row is removed afterwards.
                if (result.next()) {
                    // récupère l'id equipement
                    int equipId = result.getInt("id");

                    // ---------- delete dans CalibrationMesure
                    query2 = myConnection.prepareStatement("DELETE FROM CalibrationMesure WHERE idEquipement=? ;");
                    query2.setInt(1, equipId);
                    query2.executeUpdate();

                    // ---------- delete dans CalibrationTolerence
                    query3 = myConnection.prepareStatement("DELETE FROM CalibrationTolerence WHERE idSalle=? ;");
                    query3.setInt(1, salle.getNumber());
                    query3.executeUpdate();

                    // ---------- delete dans CalibrationEquipement
                    query3 = myConnection.prepareStatement("DELETE FROM CalibrationEquipement WHERE idSalle=? ;");
                    query3.setInt(1, salle.getNumber());
                    query3.executeUpdate();

                    // ---------- delete in equipementAction
                    query1 = myConnection.prepareStatement("DELETE FROM equipementaction WHERE idSalle=? and calibration=?;");
                    query1.setInt(1, salle.getNumber());
                    // Reads the same id as equipId from the result set, which is still open.
                    query1.setInt(2, result.getInt("id")); 
                    query1.executeUpdate();

                }

            } else {

                //get id
                query1 = myConnection.prepareStatement("SELECT id FROM CalibrationEquipement WHERE idSalle=? ;");
                query1.setInt(1, salle.getNumber());
                result = query1.executeQuery();

                if (result.next()) {
                    // update equip in CalibrationEquipement
                    query2 = myConnection.prepareStatement("UPDATE CalibrationEquipement SET idModele=?, adresseIP=?, nomSPL=?, typeSonSalle=? WHERE id=?");
                    query2.setInt(1, equipment.getModelId());
                    query2.setString(2, equipment.getIpAddress());
                    query2.setString(3, equipment.getLabel());
                    query2.setInt(4, equipment.getPosition());
                    query2.setInt(5, result.getInt("id"));
                    query2.executeUpdate();

                    id = result.getInt("id");
                    HypervisorDao.rowExists(myConnection, salle.getCalibration().openSocket(), "Calibration", salle.getCalibration().getElements(), salle.getNumber());

                    
                } else {

                    //save into CalibrationEquipement
                    query3 = myConnection.prepareStatement("INSERT INTO CalibrationEquipement (idSalle, idModele, adresseIP, nomSPL, typeSonSalle) VALUES (?, ?, ?, ?, ?)");
                    query3.setInt(1, salle.getNumber());
                    query3.setInt(2, equipment.getModelId());
                    query3.setString(3, equipment.getIpAddress());
                    query3.setString(4, equipment.getLabel());
                    query3.setInt(5, equipment.getPosition());
                    query3.executeUpdate();

                    Statement statement = myConnection.createStatement();
                    // Identity of the CalibrationEquipement row just inserted, read on the same
                    // connection as the INSERT.
                    result = statement.executeQuery("CALL IDENTITY()");
                    result.next();
                    id = result.getInt(1);

                    HypervisorDao.rowExists(myConnection, salle.getCalibration().openSocket(), "Calibration", salle.getCalibration().getElements(), salle.getNumber());

                }


                // saveTolerance commits on this same connection, so the equipment change is
                // already committed here, before the final commit. equipment.getData() must not be
                // null: saveTolerance returns -1 for it and the next line would throw.
                int idData  = saveTolerance(database, myConnection, salle, equipment);
                equipment.getData().setPointIndex(idData);

            }

            myConnection.commit();

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return -1;
        } finally {
            if (connection == null) {
                Database.closeConnection(myConnection);
            }

        }
        return id;
    }

    /**
     * Inserts or updates the CalibrationTolerence row for the calibration's data and returns its
     * id. That is the new identity after an insert, the existing point index after an update, or
     * -1 when the calibration or its data is null. On an error the exception is reported and the
     * id held so far is returned. A caller's connection is committed but left open.
     */
    private static int saveTolerance(final Database database, Connection connection, Salle salle, CalibrationAction calibration) {
        PreparedStatement query1 = null;
        PreparedStatement query2 = null;
        PreparedStatement query3 = null;
        PreparedStatement query4 = null;
        Connection myConnection = null;
        ResultSet result = null;

        int id = -1;
        boolean save = true;

        try {
            myConnection = (connection == null) ? database.getConnection() : connection;
            Statement statementQ1 = myConnection.createStatement();
          

            if (calibration == null || calibration.getData() == null  ) {
                // Commits the connection even when there is nothing to save, so any pending
                // statements of the caller are committed here.
                myConnection.commit();
                return id;
            }

            //get from database Calibration
            id = calibration.getData().getPointIndex();
            // An existing row is updated only when three things hold: the point index is set, the
            // data is not valid, and the row still exists. Valid data always gets a fresh row and
            // a new id. Example: a point index of 12 with isValid() true inserts a new row instead
            // of changing row 12.
            if (id != -1 && !calibration.getData().isValid()) {
                query1 = myConnection.prepareStatement("SELECT id FROM CalibrationTolerence WHERE id=?;");
                query1.setInt(1, calibration.getData().getPointIndex());
                result = query1.executeQuery();

                if (result.next()) {
                    // update
                    save = false;
                }
            }

            if (save) {
                //CalibrationTolerence - save into db
                query1 = myConnection.prepareStatement("INSERT INTO CalibrationTolerence (idSalle, theorique,"
                        + " sonGaucheLow, sonGaucheMiddle, sonGaucheHigh,sonCentreLow, sonCentreMiddle, sonCentreHigh,sonDroiteLow, sonDroiteMiddle, sonDroiteHigh,"
                        + "sub, ambianceDroit, ambianceGauche, arriereDroit,arriereGauche, colorimetrieX, colorimetrieY,"
                        + " luminance, uniteMesureLuminance, ecartLuminance, uniformiteLuminance)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

                // Placeholders follow the column list, not the getter names: getLuminance fills
                // colorimetrieX, getLuminanceTolerance fills colorimetrieY, getReferenceLuminance
                // fills luminance, getChannelMode fills uniteMesureLuminance, getColorXTolerance
                // fills ecartLuminance, and getColorYTolerance fills uniformiteLuminance. The
                // UPDATE below binds the same order, so both statements must change together.
                query1.setInt(1, Integer.valueOf(salle.getName2()));
                query1.setBoolean(2, false); //sera toujours false
                query1.setFloat(3, calibration.getData().getSplLeftLow());
                query1.setFloat(4, calibration.getData().getSplLeftMid());
                query1.setFloat(5, calibration.getData().getSplLeftHigh());
                query1.setFloat(6, calibration.getData().getSplCenterLow());
                query1.setFloat(7, calibration.getData().getSplCenterMid());
                query1.setFloat(8, calibration.getData().getSplCenterHigh());
                query1.setFloat(9, calibration.getData().getSplRightLow());
                query1.setFloat(10, calibration.getData().getSplRightMid());
                query1.setFloat(11, calibration.getData().getSplRightHigh());
                query1.setFloat(12, calibration.getData().getSplLfe());
                query1.setFloat(13, calibration.getData().getSplLs());
                query1.setFloat(14, calibration.getData().getSplRs());
                query1.setFloat(15, calibration.getData().getSplLrs());
                query1.setFloat(16, calibration.getData().getSplRrs());
                query1.setFloat(17, calibration.getData().getLuminance());               
                query1.setFloat(18, calibration.getData().getLuminanceTolerance());
                query1.setFloat(19, calibration.getData().getReferenceLuminance());
                query1.setInt(20, calibration.getData().getChannelMode());
                query1.setFloat(21, calibration.getData().getColorXTolerance());
                query1.setFloat(22, calibration.getData().getColorYTolerance());

                query1.executeUpdate();

                Statement statement = myConnection.createStatement();
                // IDENTITY() returns the last identity generated on this connection, so it must
                // run right after the INSERT and on the same connection.
                result = statement.executeQuery("CALL IDENTITY()");
                result.next();
                id = result.getInt(1);

            } else {
                //CalibrationTolerence - update into db

                query4 = myConnection.prepareStatement("UPDATE CalibrationTolerence SET idSalle=?, theorique=?,"
                        + " sonGaucheLow=?, sonGaucheMiddle=?, sonGaucheHigh=?,sonCentreLow=?, sonCentreMiddle=?, sonCentreHigh=?,sonDroiteLow=?, sonDroiteMiddle=?, sonDroiteHigh=?,"
                        + "sub=?, ambianceDroit=?, ambianceGauche=?, arriereDroit=?,arriereGauche=?, colorimetrieX=?, colorimetrieY=?,"
                        + " luminance=?, uniteMesureLuminance=?, ecartLuminance=?, uniformiteLuminance=? WHERE id=?");

                // Same column order as the INSERT above, with the point index as the extra 23rd
                // parameter for the WHERE clause.
                query4.setInt(1, Integer.valueOf(salle.getName2()));
                query4.setBoolean(2, false);
                query4.setFloat(3, calibration.getData().getSplLeftLow());
                query4.setFloat(4, calibration.getData().getSplLeftMid());
                query4.setFloat(5, calibration.getData().getSplLeftHigh());
                query4.setFloat(6, calibration.getData().getSplCenterLow());
                query4.setFloat(7, calibration.getData().getSplCenterMid());
                query4.setFloat(8, calibration.getData().getSplCenterHigh());
                query4.setFloat(9, calibration.getData().getSplRightLow());
                query4.setFloat(10, calibration.getData().getSplRightMid());
                query4.setFloat(11, calibration.getData().getSplRightHigh());

                query4.setFloat(12, calibration.getData().getSplLfe());
                query4.setFloat(13, calibration.getData().getSplLs());
                query4.setFloat(14, calibration.getData().getSplRs());
                query4.setFloat(15, calibration.getData().getSplLrs());
                query4.setFloat(16, calibration.getData().getSplRrs());

                query4.setFloat(17, calibration.getData().getLuminance());
                query4.setFloat(18, calibration.getData().getLuminanceTolerance());
                query4.setFloat(19, calibration.getData().getReferenceLuminance());
                query4.setInt(20, calibration.getData().getChannelMode());              
                query4.setFloat(21, calibration.getData().getColorXTolerance());
                query4.setFloat(22, calibration.getData().getColorYTolerance());
                query4.setInt(23, calibration.getData().getPointIndex());
                query4.executeUpdate();

            }

            myConnection.commit();

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {

            if (connection == null) {
                Database.closeConnection(myConnection);
            }

        }

        return id;
    }

}
