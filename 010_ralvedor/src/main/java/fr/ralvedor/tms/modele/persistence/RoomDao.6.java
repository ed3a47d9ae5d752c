package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.equipment.controlbox.BoxAction;
import fr.ralvedor.tms.modele.display.DisplayZone;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helpers that load and save the room configuration. Errors are shown through HypervisorDao
 * and not rethrown, so callers receive partial results.
 */
public class RoomDao {

    // Efface toutes les actions liées à une zone : on met à jour les boîtiers de
    // contrôle (nom de commande et zone vidés) et on supprime les lignes des
    // équipements d'action qui leur sont associées
    private static void clearZoneActions(Connection c, int zoneId) {
        try {
            Statement stmt = c.createStatement();
            PreparedStatement pStmt = c.prepareStatement("UPDATE BoitiersDeControleConf SET nomCommande=?, idZone=? WHERE id=?;");

            PreparedStatement specificStatement = c.prepareStatement("SELECT id, bdcid, outputnumber FROM BoitiersDeControleConf WHERE idZone=?;");
            specificStatement.setInt(1, zoneId);

            /* On cherche tous les BDCs qui ont une zone spécifique
            afin d'effacer chaque actions correspondantes*/
            ResultSet rs = specificStatement.executeQuery();
            while (rs.next()) {
                // The configuration row is detached from the zone: an empty command name and zone
                // -1 mark an unused output.
                pStmt.setString(1, "");
                pStmt.setInt(2, -1);
                pStmt.setInt(3, rs.getInt("id"));
                pStmt.executeUpdate();
                final int numBdc = rs.getInt("bdcid");
                int outputNumber = rs.getInt("outputnumber");

                final Connection bCon = c;
                try {
                    PreparedStatement stmt2 = bCon.prepareStatement("SELECT id FROM equipementAction WHERE BoitierDeControle=? AND indexAction=? ;");
                    stmt2.setInt(1, numBdc);
                    stmt2.setInt(2, outputNumber);
                    ResultSet rs2 = stmt2.executeQuery();
                    while (rs2.next()) {
                        int idaction = rs2.getInt("id");
                        final Connection dCon = bCon;
                        try {
                                PreparedStatement stmt2delete = dCon.prepareStatement("DELETE FROM equipementAction WHERE id=?;");
                                stmt2delete.setInt(1, idaction);
                                stmt2delete.executeUpdate();
                                // Each action delete is committed on its own, so deletes already
                                // done stay even if a later one fails.
                                dCon.commit();
                           } catch (SQLException ex) {
                                HypervisorDao.showError(ex, null);
                          }
                    }
                    PreparedStatement stmt2effacerLigne = bCon.prepareStatement("DELETE FROM equipementAction WHERE BoitierDeControle=? AND indexAction=? ;");
                    stmt2effacerLigne.setInt(1, numBdc);
                    stmt2effacerLigne.setInt(2, outputNumber);
                } catch (SQLException sQLException) {
                    HypervisorDao.showError(sQLException, null);
                }

            }
            // Commits the configuration-row updates made in the loop. The connection is expected
            // to be in manual commit mode.
            c.commit();

        } catch (SQLException e) {

            Logger.getLogger(RoomDao.class.getName()).log(Level.SEVERE, null, e);
        }
    }

   private static ArrayList<ActionBase> loadControlBoxes(Database db, Connection conn, int idSalle) {
        ArrayList<ActionBase> aListBdc = new ArrayList<>(); // Liste renvoyée

        Connection c = null;
        try {
            // When a connection is passed in, the caller owns it and it is left open. Otherwise
            // one is opened here and closed in finally.
            c = conn == null? db.getConnection(): conn;
            PreparedStatement stmt;
            ResultSet rs;


            // -1 loads every control box of every room. Any other value loads only that room's
            // boxes.
            if (idSalle != -1) {    // charge les boitiers de contrôle de la salle

                // récupère la liste des boitiers
                stmt = c.prepareStatement("SELECT id, idModele, numeroDansSalle, adresseIP FROM boitiersDeControle WHERE idSalle=?;");
                stmt.setInt(1, idSalle);

                rs = stmt.executeQuery();
                while (rs.next()) {
                    //créer une instance de boitierAutomation
                    ActionBase aBdA = createBoitierAutomation(db, c, rs.getInt("idModele"), rs.getString("adresseIP"));
                    // A box whose model yields no instance is skipped and does not appear in the
                    // returned list.
                    if (null != aBdA) {
                        aBdA.setOutputs(loadBoxOutputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA));

                        aBdA.setInputs(loadBoxInputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA ));
                        aBdA.setRoomId(idSalle);
                        aBdA.setNumberInRoom(rs.getInt("numeroDansSalle"));
                        aBdA.setId(rs.getInt("id"));

                        aListBdc.add(aBdA);
                    }
                }
            } else {
                /* Tous les boitiers de contrôles
                 */
                stmt = c.prepareStatement("SELECT id, idSalle, idModele, numeroDansSalle, adresseIP FROM boitiersDeControle;");

                rs = stmt.executeQuery();// On effectue la requête à la table

                while (rs.next()) {
                    //créer une instance de boitierAutomation
                    ActionBase aBdA = createBoitierAutomation(db, c, rs.getInt("idModele"), rs.getString("adresseIP"));
                    aBdA.setOutputs(loadBoxOutputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA));
                    aBdA.setInputs(loadBoxInputs(db, c, idSalle, rs.getInt("numeroDansSalle"), aBdA));
                    aBdA.setNumberInRoom(rs.getInt("numeroDansSalle"));
                    aBdA.setId(rs.getInt("id"));
                    aBdA.setRoomId(rs.getInt("idSalle"));

                    aListBdc.add(aBdA);
                }

            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(null==conn) {
                Database.closeConnection(c);
            }
        }

        return aListBdc;
    }

    /**
     * Returns the outputs of one box, keyed by output number. If two rows share an output number,
     * the later row replaces the earlier one.
     */
    private static HashMap<Integer, BoxAction> loadBoxOutputs(Database db, Connection conn, int idSalle, int numeroDansSalle, ActionBase aBdA) {
        HashMap<Integer, BoxAction> hmOutputs = new HashMap<>();
        Connection c = null;
        try {
            ResultSet rs;

            // Récupère les sorties des boîtiers de la salle
            c = conn==null? db.getConnection():conn;
            PreparedStatement stmt = c.prepareStatement("SELECT outputNumber,parImpulsion, nomCommande, idZone, sousTitre "
                    + "FROM boitiersDeControleconf "
                    + "LEFT JOIN boitiersDeControle ON boitiersDeControle.id = boitiersDeControleConf.bdcId "
                    + "WHERE numeroDansSalle=? "
                    + "AND idSalle=?;");
            stmt.setInt(1, numeroDansSalle);
            stmt.setInt(2, idSalle);

            rs = stmt.executeQuery();// On effectue la requête à la table
            while (rs.next()) {
                // Rows with output number -1 carry no output and are skipped.
                if (rs.getInt("outputNumber")!=-1) {
                    // The third argument is 1 for outputs here and 2 for inputs in loadBoxInputs.
                    hmOutputs.put(rs.getInt("outputNumber"), new BoxAction( rs.getInt("outputNumber"),rs.getString("nomCommande"),1,
                            aBdA,rs.getBoolean("parImpulsion"), rs.getInt("idZone"), rs.getString("sousTitre")));
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(conn == null) {
                Database.closeConnection(c);
            }
        }
        return hmOutputs;
    }

    private static HashMap<Integer, BoxAction> loadBoxInputs(Database db, Connection connection, int idSalle, int numeroDansSalle, ActionBase aBdA) {
        HashMap<Integer, BoxAction> hmInputs = new HashMap<>();
        Connection c = null;
        try {
            ResultSet rs;
            // Récupère les entrées des boîtiers de la salle
            c = connection==null? db.getConnection():connection;
            PreparedStatement stmt = c.prepareStatement("SELECT InputNumber,nomCommande, idZone "
                    + "FROM boitiersDeControleconf "
                    + "LEFT JOIN boitiersDeControle ON boitiersDeControle.id = boitiersDeControleConf.bdcId "
                    + "WHERE numeroDansSalle=? "
                    + "AND idSalle=?;");
            stmt.setInt(1, numeroDansSalle);
            stmt.setInt(2, idSalle);

            rs = stmt.executeQuery();// On effectue la requête à la table
            while (rs.next()) {
                // Rows with input number -1 carry no input and are skipped.
                if (rs.getInt("InputNumber")!=-1) {
                    Integer i = rs.getInt("InputNumber");
                    BoxAction input = new BoxAction(rs.getInt("InputNumber"),rs.getString("nomCommande"),2,aBdA);
                    hmInputs.put(i, input);

                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if(connection == null) {
                Database.closeConnection(c);
            }
        }
        return hmInputs;
    }

   /**
    * Builds the room from the database: control boxes and displays of room 0, plus zone names
    * stored in the shared Room zone map.
    */
   public static Room loadConfiguration(Database db) {
        Room room = new Room();
        HashMap<Integer, Object> hmAction = new HashMap<>();
        int iAction = 0;
        // Load displays
        ArrayList<DisplayZone > aListAffichers = loadDisplays(db, 0);

        // Load boxes
        ArrayList<ActionBase> aListBdc = loadControlBoxes(db,null, 0);
        if (aListBdc.size() > 0) {
            for (int i = 0; i < aListBdc.size(); i++) {
                // Boxes take keys 0 to n-1 and displays follow. With 3 boxes and 2 displays, keys
                // 0-2 are boxes and 3-4 are displays.
                hmAction.put(iAction, aListBdc.get(i));
                iAction++;
            }
            // The box list is only set when non-empty, so an empty database leaves the Room's own
            // default list in place.
            room.setBoitiers(aListBdc);
        }

        if (aListAffichers.size() > 0) {
            for(int i = 0; i < aListAffichers.size(); i++) {
                hmAction.put(iAction, aListAffichers.get(i));
                iAction++;
            }
            room.setAfficheurs(aListAffichers);
        }

        Connection c = null;
        try {
            c = db.getConnection();
            c.setAutoCommit(false);

            Statement stmt = c.createStatement();
            PreparedStatement pStmt;
            ResultSet rs;
            pStmt = c.prepareStatement("SELECT idZone, strNomZone FROM zonesAfficheurs;");
            rs = pStmt.executeQuery();
            while (rs.next()) {
                // Zone names are kept in a static map on Room, shared by every Room instance, not
                // on this room object.
                Room.putZoneName(rs.getInt("idZone"), rs.getString("strNomZone"));
            }

        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally{
            Database.closeConnection(c);
        }
        return room;
    }

    /**
     * Saves zone names, displays and control boxes for room 0. Errors are shown and swallowed, so
     * a failure can leave the zones committed but the displays or boxes only partly saved.
     */
    public static void saveConfiguration(Database db, Room room) {
        // A null room writes nothing and leaves the database untouched.
        if (null == room) {
            return;
        }
        Connection c = null;
        try {

            c = db.getConnection();
            c.setAutoCommit(false);

            Statement stmt = c.createStatement();

            PreparedStatement pStmt;
            pStmt = c.prepareStatement("DELETE FROM zonesAfficheurs;");
            // Effacement de la table zonesAfficheurs
            pStmt.executeUpdate();

            pStmt = c.prepareStatement("INSERT INTO zonesAfficheurs (idZone, strNomZone) VALUES (?, ?);");

            // Insertion des nom de zones d'afficheurs
            for (int i = 1; i <= Room.getZoneNames().size(); i++) {
                // Zone ids are renumbered on every save. For example, three names are written as
                // ids 1, 2 and 3 whatever ids they had before.
                pStmt.setInt(1, i);
                pStmt.setString(2, Room.getZoneNames().get(i));
                pStmt.executeUpdate();
            }

            // Committe la modification des zones AU PLUS TOT
            c.commit();

            // The commit of zone names above matters here: loadDisplays opens its own connection
            // and reads zone names from zonesAfficheurs, so it only sees committed names.
            ArrayList<DisplayZone> aList = room.getAfficheurs();

            // La liste des afficheurs de la base
            ArrayList<DisplayZone> alAffichers = loadDisplays(db, 0);

            if (aList.isEmpty()) {
                // An empty display list still calls the sync with a null zone so the cleanup and
                // the delete-all branch run.
                syncDisplays(c, db, room, 0, null,alAffichers);
            } else {
                // Enregistre tous les afficheurs de chaque zone
                for (int i = 0; i < aList.size(); i++) {
                    // Refresh each display's zone name from the shared zone map before writing,
                    // since zones were just rewritten.
                    aList.get(i).setZoneName(Room.getZoneName(aList.get(i).getZoneId()));
                    syncDisplays(c, db, room, 0, aList.get(i), alAffichers);
                }

            }
            // Enregistre tous les boitiers de contrôles
            if (room.getBoitiers().isEmpty()) {
                saveControlBoxes(db, c,null, room, null);
            } else {
                for (int i = 0; i < room.getBoitiers().size(); i++) {
                    saveControlBoxes(db, c,null, room, room.getBoitiers().get(i));
                }

            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
    }

    /**
     * Reads the displays of room 0 on a connection opened and closed here. On error the displays
     * read so far are returned.
     */
    private static ArrayList<DisplayZone > loadDisplays(Database db, int idSalle) {
        ArrayList<DisplayZone > aListAff = new ArrayList<>();
        Connection c = null;
        try {
            PreparedStatement stmt;
            ResultSet rs;

            // Récupère la liste des afficheurs de la salle 0
            c = db.getConnection();
            stmt = c.prepareStatement("SELECT id, idModele, adresseIP , masque, adresseMac, idZone, nom FROM afficheurs WHERE idSalle=?;");
            stmt.setInt(1, 0);

            rs = stmt.executeQuery();
            // Display numbers are assigned 1, 2, 3… in query order, counting only displays whose
            // model produced an instance.
            int nAff = 1;
            while (rs.next()) {
               DisplayZone aAffM = createInspironProjecteur(db,c,rs.getInt("idModele"),rs.getString("adresseIP"));
                if (null != aAffM) {
                    aAffM.setDisplayText(rs.getString("masque"));
                    aAffM.setStatusText(rs.getString("adresseMac"));
                    aAffM.setRoomNumber(0);
                    aAffM.setDisplayNumber(nAff++);     // On incrémente le numero de l'afficheur
                    aAffM.setId(rs.getInt("id"));
                    aAffM.setZoneId(rs.getInt("idZone"));
                    aAffM.setLabel(rs.getString("nom"));
                    PreparedStatement pStmt = c.prepareStatement("SELECT strNomZone FROM zonesAfficheurs WHERE idZone=?;");
                    pStmt.setInt(1, rs.getInt("idZone"));
                    ResultSet rs2 = pStmt.executeQuery();
                    // A display whose zone has no row in zonesAfficheurs keeps no zone name.
                    if (rs2.next()) {
                        aAffM.setZoneName(rs2.getString("strNomZone"));
                    }
                    aListAff.add(aAffM);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
        return aListAff;
    }

    /**
     * Brings the afficheurs table in line with one display of the room. It first removes displays,
     * and their actions, whose zone no longer exists in zonesafficheurs.
     */
    private static void syncDisplays(Connection c, Database db, Room room, int numSalle, DisplayZone zone, ArrayList<DisplayZone> alAffichers) {

        // Ménage avant Synchro
        try {


            // Suppression des actions des afficheurs pointant sur des zones inexistantes
            PreparedStatement specificStatement = c.prepareStatement("SELECT id FROM afficheurs where  idzone NOT IN (SELECT idzone FROM zonesafficheurs);");
            ResultSet rs = specificStatement.executeQuery();
            while (rs.next()) {
                specificStatement = c.prepareStatement("SELECT id FROM equipementaction where afficheur = ?;");
                specificStatement.setInt(1, rs.getInt("id"));
                ResultSet rs2 = specificStatement.executeQuery();
                while (rs2.next()) { 
                    int nb = rs2.getInt("id");
                    // Content task rows that point to the action are deleted before the action row
                    // itself, so no tachecontenus row is left pointing at a removed
                    // equipementaction id.
                    specificStatement = c.prepareStatement("DELETE FROM tachecontenus WHERE indexaction = ?;");
                    specificStatement.setInt(1, nb);
                    specificStatement.executeUpdate();
                    
                    specificStatement = c.prepareStatement("DELETE FROM equipementaction WHERE id = ?;");
                    specificStatement.setInt(1, nb);
                   specificStatement.executeUpdate();
                }   
            }  
        } catch (Exception ex) {
           HypervisorDao.showError(ex, null);
        }
        // Suppression des afficheurs pointant sur des zones inexistantes
        PreparedStatement specificStatement;
        try {
            // Must run after the action cleanup above. That cleanup finds displays with this same
            // orphan-zone condition, and once the rows are gone their actions could no longer be
            // traced.
            specificStatement = c.prepareStatement("DELETE FROM afficheurs WHERE idzone NOT IN (SELECT idzone FROM zonesafficheurs);");
            int r = specificStatement.executeUpdate();
        } catch (Exception ex) {
           HypervisorDao.showError(ex, null);
        }

        // More or as many displays in memory as in the database means update or insert. Fewer
        // means some database rows must be removed.
        if (room.getAfficheurs().size() >= alAffichers.size()) {
            // Modifie ou ajoute

            if (zone != null) {
                String ip = zone.getIpAddress();
                String nom = zone.getModelName();
                String model = zone.getModel();
                String adresseMac = zone.getDisplayText();
                String label = zone.getLabel();
                int iAfficheurStable = getModelIdByName(db, c, nom);

                int numeroDansSalle = zone.getNumberInRoom();
                int idZone = zone.getZoneId();

                PreparedStatement pStmt = null;
                ResultSet rs = null;
                try {

                    // Supprime l'afficheur à cette adresse s'il n'est pas dans la même zone ou au même numéro
                    pStmt = c.prepareStatement("SELECT id, idZone, numeroDansSalle FROM afficheurs WHERE adresseIP=?;");
                    pStmt.setString(1, ip);
                    rs = pStmt.executeQuery();
                    // A given IP may only occupy one slot. A row with this IP at another zone or
                    // number is deleted and committed first, so the update or insert below cannot
                    // leave the same address on two displays.
                    if (rs.next()) {
                        if ((rs.getInt("idZone") != idZone) || (rs.getInt("numeroDansSalle") != numeroDansSalle)) {
                            pStmt = c.prepareStatement("DELETE from afficheurs WHERE id=?;");
                            pStmt.setInt(1, rs.getInt("id"));
                            pStmt.executeUpdate();
                            c.commit();
                        }
                    }

                    pStmt = c.prepareStatement("SELECT id FROM afficheurs WHERE idZone=? AND numeroDansSalle=?;");
                    pStmt.setInt(1, idZone);
                    pStmt.setInt(2, numeroDansSalle);
                    rs = pStmt.executeQuery();
                    // Vérifier si le projecteur existe déjà dans cette zone et à cet endroit
                    if (rs.next()) {
                        // Si oui, modifier
                        int idAffAModif = rs.getInt("id");

                        pStmt = c.prepareStatement(" UPDATE afficheurs SET idModele=?, adresseIP=?, masque=?, adresseMac=?, nom=? WHERE id=?;");
                        pStmt.setInt(1, iAfficheurStable);
                        pStmt.setString(2, ip);
                        pStmt.setString(3, model);
                        pStmt.setString(4, adresseMac);
                        pStmt.setString(5, label);
                        pStmt.setInt(6, idAffAModif);

                        pStmt.executeUpdate();

                        HypervisorDao.insertAfficheurActions(c, db, idAffAModif, "Afficheur", zone.actions, 0, idZone);
                    } else {
                        // Actions are attached only to the first display of a zone. If the zone
                        // already had a row before this insert, the new display gets no equipment
                        // actions of its own.
                        boolean premierInsert = true;
                        pStmt = c.prepareStatement("SELECT id FROM afficheurs WHERE idZone=? ;");
                        pStmt.setInt(1, idZone);
                        rs = pStmt.executeQuery();

                        if (rs.next()) {
                            premierInsert = false;
                        }
                        // Si non, ajouter
                        pStmt = c.prepareStatement("INSERT INTO afficheurs (idSalle, idModele , numeroDansSalle, adresseIP, masque, adresseMac, idZone, nom) VALUES (?, ?, ?, ?, ?, ?, ?, ?);");
                        pStmt.setInt(1, 0);
                        pStmt.setInt(2, iAfficheurStable);
                        pStmt.setInt(3, numeroDansSalle);
                        pStmt.setString(4, ip);
                        pStmt.setString(5, model);
                        pStmt.setString(6, adresseMac);
                        pStmt.setInt(7, idZone);
                        pStmt.setString(8, label);
                        pStmt.executeUpdate();
                        Statement st;
                        ResultSet response;
                        st = c.createStatement();
                        // id de l'afficheur vient d'être auto-géneré
                        response = st.executeQuery("CALL IDENTITY()");
                        response.next();
                        int idAfficheurIns = response.getInt(1);
                        // On ajoute les actions
                        if (premierInsert) {
                            HypervisorDao.insertEquipementActions(c, idAfficheurIns, "Afficheur", zone.actions, zone.getRoomId());
                        }

                    }

                    c.commit();

                } catch (Exception e) {
                    // Erreur d'exécution
                    HypervisorDao.showError(e, null);
                }

            }
        } else {
            // Suppression de tous les afficheurs (et de leurs zones) si plus aucun afficheur
            if (room.getAfficheurs().isEmpty()) {
                try {
                    PreparedStatement pStmt = c.prepareStatement("DELETE FROM afficheurs;");
                    pStmt.executeUpdate();
                    pStmt = c.prepareStatement("DELETE FROM zonesAfficheurs;");
                    pStmt.executeUpdate();
                    
                    // Actions whose afficheur column is -1 are not tied to a display and are kept.
                    // All others go with the displays.
                    pStmt = c.prepareStatement("DELETE FROM EquipementAction WHERE afficheur!=-1;");
                    pStmt.executeUpdate();
                    
                    c.commit();
                } catch (SQLException ex) {
                   HypervisorDao.handleException(ex, (Component) null,false,null);
                }
                return;
            }

            // Supprime
            int maxL = room.getAfficheurs().size();
            int maxD = alAffichers.size();

            String ip = zone.getIpAddress();
            int nDroit = zone.getNumberInRoom();
            int numZone = zone.getZoneId();
            int id;

            // Display numbers above the in-memory count are removed. For example, with 2 displays
            // in the room and 4 in the database, numbers 3 and 4 in room 0 are deleted along with
            // their equipment actions.
            for (int i = maxL + 1; i <= maxD; i++) {
                PreparedStatement pStmt=null;
                ResultSet rs;
                try {
                    c = db.getConnection();
                    c.setAutoCommit(false);
                    Statement stmt = c.createStatement();
                    pStmt = c.prepareStatement("SELECT id, adresseIP FROM afficheurs WHERE idZone=? AND numeroDansSalle=?;");
                    pStmt.setInt(1, numZone);
                    pStmt.setInt(2, nDroit);
                    rs = pStmt.executeQuery();

                    if (rs.next()) {
                        // Si le nouvel afficheur a le même numéro ET est à la même zone qu'un ancien
                        // Alors mettre à jour l'adresse IP seulement
                        if (!rs.getString("adresseIP").equals(ip)) {
                            pStmt = c.prepareStatement("UPDATE afficheurs SET adresseIP=? WHERE id=?;");
                            pStmt.setString(1, ip);
                            pStmt.setInt(2, rs.getInt("id"));
                            pStmt.executeUpdate();
                            c.commit();
                        }
                    }

                    pStmt = c.prepareStatement(" SELECT id, idzone from afficheurs WHERE idSalle=? AND numeroDansSalle=? ;");
                    pStmt.setInt(1, 0);
                    pStmt.setInt(2, i);

                    rs = pStmt.executeQuery();
                    // Supprime l'afficheur de la salle 0 portant ce numéro
                    if (rs.next()) {
                        id = rs.getInt("id");
                        int numZ = rs.getInt("idzone");
                        pStmt = c.prepareStatement("DELETE FROM afficheurs WHERE id=?;");
                        pStmt.setInt(1, id);
                        pStmt.executeUpdate();

                        if (maxL == 0) {
                            deleteZone(c, numZ);
                        }

                        HypervisorDao.deleteEquipmentActions(c, id, "Afficheur");

                        c.commit();
                    }
                    c.setAutoCommit(true);
                } catch (SQLException ex) {
                   HypervisorDao.handleException(ex, (Component) null, true, null);
                } finally {
                    Database.closeConnection(c);
                }
            }
        }
    }

    /**
     * The zone row is deleted before its box actions and displays are cleared. clearZoneActions
     * commits on this connection, so the zone deletion is committed along with it.
     */
    private static void deleteZone(Connection c, int idZone) {
       try {

           Statement stmt = c.createStatement();
           PreparedStatement pStmt = c.prepareStatement("DELETE FROM zonesAfficheurs WHERE idZone=?;");
           pStmt.setInt(1, idZone);
           pStmt.executeUpdate();
           clearZoneActions(c, idZone);
           deleteAfficheurs(c, idZone);

         } catch (SQLException ex) {
            HypervisorDao.showError(ex, null);
         }
   }
}
