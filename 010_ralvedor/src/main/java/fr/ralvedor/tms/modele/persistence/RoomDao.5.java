package fr.ralvedor.tms.modele.persistence;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.projector.ProjectorBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class RoomDao
{

    /**
     * Deletes every channel row of projector id on the caller's connection. Auto-commit is
     * switched off and not switched back, and the connection is not closed here because the caller
     * owns it. Errors are shown, not thrown.
     */
    private static void deleteProjectorChannels(Connection cn, int id)
    {
        try
        {
            cn.setAutoCommit(false);
            Statement st = cn.createStatement();
            PreparedStatement prepareSt;
            prepareSt = cn.prepareStatement("DELETE FROM projecteursConf WHERE idProjecteur=?;");
            prepareSt.setInt(1, id);
            prepareSt.executeUpdate();
            cn.commit();
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
    }

    /**
     * Writes channel names for projector id. Existing projecteursConf rows are updated; if there
     * are none, one row is inserted per channel. A passed connection is reused and left open;
     * otherwise one is opened here and closed in finally. Errors are reported through showError
     * and not rethrown, so a caller cannot tell a failed save from a successful one.
     */
    private static void saveProjectorChannels(Database database, Connection connection, int id, ProjectorBase projecteur)
    {
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Connection cn = null;
        try
        {
            cn = (connection == null) ? database.getConnection() : connection;
            cn.setAutoCommit(false);
            Statement st = cn.createStatement();
            int idx = 0;
            prepareSt = cn.prepareStatement("SELECT id FROM projecteursConf WHERE idProjecteur=?;");
            prepareSt.setInt(1, id);
            rs = prepareSt.executeQuery();
            if (rs.next())
            {
                // Channel rows are assumed to have consecutive ids starting at the first one found
                prepareSt = cn.prepareStatement(" UPDATE projecteursConf SET numeroChannel=?, nomChannel=? WHERE id=?;");
                // Rows are addressed as the first id found plus the channel number minus one. If
                // the first row has id 40, idx is 39 and channel 3 is written to id 42.
                idx = rs.getInt("id") - 1;
                // Channel numbers run from 1 to getChannelCount(), and names are looked up by that
                // same number.
                for (int i = 1; i <= projecteur.getChannelCount(); i++)
                {
                    prepareSt.setInt(1, i);
                    prepareSt.setString(2, projecteur.getChannelNames().get(i));
                    prepareSt.setInt(3, i + idx);
                    prepareSt.executeUpdate();
                }
            }
            //Creation of the projector channel configuration
            else
            {
                prepareSt = cn.prepareStatement(" INSERT INTO projecteursConf (idProjecteur, numeroChannel, nomChannel) VALUES (?, ?, ?); "
                );
                // With no names nothing is inserted. The projector keeps no configuration rows, so
                // the next save takes this insert branch again.
                if (projecteur.getChannelNames() != null)
                {
                    for (int i = 1; i <= projecteur.getChannelCount(); i++)
                    {
                        prepareSt.setInt(1, id);
                        prepareSt.setInt(2, i);
                        prepareSt.setString(3, projecteur.getChannelNames().get(i));
                        prepareSt.executeUpdate();
                    }
                }
            }
            // The commit comes before setProjector, so the channel rows stay written even if that
            // call throws.
            cn.commit();
            database.setProjector(cn, false);
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
    }

    /**
     * Builds projectors from the projecteurs table. A roomId of -1 loads every projector with its
     * own stored room. Any other value loads only that room's projectors and stamps each with
     * roomId. A passed connection is left open; one opened here is closed in finally.
     */
    private static ArrayList<ProjectorBase> loadProjectors(Database database, Connection connection, int roomId, Salle salle)
    {
        ArrayList<ProjectorBase> projectors = new ArrayList<>();
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Statement st;
        Connection cn = null;

        try
        {
            cn = (connection == null) ? database.getConnection() : connection;
            // Only -1 means all rooms; 0 or any other value filters on idSalle.
            if (roomId != -1)//If we have the number of the selected room
            {
                //Loading projectors in this room
                st = cn.createStatement();
                prepareSt = cn.prepareStatement("SELECT id, numeroDansSalle, projId, adresseIP, AccesDistantProjecteurMotPasseVNC, AccesDistantProjecteurLoginHTTP, AccesDistantProjecteurMotPasseHTTP, AccesDistantProjecteur, AccesDistantProjecteurProtocole FROM projecteurs WHERE idSalle=? ;");

                prepareSt.setInt(1, roomId);

                rs = prepareSt.executeQuery();

                while (rs.next())
                {
                    ProjectorBase projector = createProjecteurSalle(database, cn, rs.getInt("projId"), rs.getString("adresseIP"), salle);
                    projector.setId(rs.getInt("id"));
                    projector.setRoomId(roomId);
                    projector.setNumber(rs.getInt("numeroDansSalle"));
                    // Channel labels are looked up by room and by the projector's position in the
                    // room, not by its projecteurs id.
                    projector.setChannelLabels(loadChannelNames(database, cn, roomId, rs.getInt("numeroDansSalle")));

                    projector.setRemoteName(rs.getString("AccesDistantProjecteurMotPasseVNC"));
                    projector.setDisplayName(rs.getString("AccesDistantProjecteurLoginHTTP"));
                    projector.setRoomName(rs.getString("AccesDistantProjecteurMotPasseHTTP"));
                    projector.setActive(rs.getBoolean("AccesDistantProjecteur"));
                    projector.setProtocol(rs.getString("AccesDistantProjecteurProtocole"));
                    projectors.add(projector);
                }
            }
            else //We want the configuration for all projectors
            {
                st = cn.createStatement();
                prepareSt = cn.prepareStatement("SELECT id, idSalle, numeroDansSalle, projId, adresseIP, AccesDistantProjecteurMotPasseVNC, AccesDistantProjecteurLoginHTTP, AccesDistantProjecteurMotPasseHTTP, AccesDistantProjecteur, AccesDistantProjecteurProtocole FROM projecteurs;");
                rs = prepareSt.executeQuery();
                while (rs.next())
                {
                    ProjectorBase projector = createProjecteurSalle(database, cn, rs.getInt("projId"), rs.getString("adresseIP"), salle);
                    projector.setId(rs.getInt("id"));
                    projector.setRoomId(rs.getInt("idSalle"));
                    projector.setNumber(rs.getInt("numeroDansSalle"));
                    projector.setChannelLabels(loadChannelNames(database, cn, roomId, rs.getInt("numeroDansSalle")));

                    projector.setRemoteName(rs.getString("AccesDistantProjecteurMotPasseVNC"));
                    projector.setDisplayName(rs.getString("AccesDistantProjecteurLoginHTTP"));
                    projector.setRoomName(rs.getString("AccesDistantProjecteurMotPasseHTTP"));
                    projector.setActive(rs.getBoolean("AccesDistantProjecteur"));
                    projector.setProtocol(rs.getString("AccesDistantProjecteurProtocole"));
                    projectors.add(projector);
                }
            }
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
            // On an exception the list holds the projectors built before it, possibly none. The
            // result is never null.
            return projectors;
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
        return projectors;
    }

    /**
     * Reconciles a room's control boxes with the database. The room id is the Salle number when
     * salle is given, otherwise 0 for a Room. One of the two must be non-null, or the size
     * comparison below has no lists. The branch depends on how the local count compares with the
     * stored count: at least as many locally, none locally, or fewer locally.
     */
    private static void saveControlBoxes(Database database, Connection connection, Salle salle, Room roomobject, ActionBase selectedAutomaton)
    {
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Statement st;
        Connection cn = null;
        int roomId = -1;
        ArrayList<ActionBase> listControlBox = null;
        ArrayList<ActionBase> listUnassignedControlBox = null;
        if (salle != null)
        {
            roomId = salle.getNumber();
            listControlBox = salle.getControlBoxes();
            listUnassignedControlBox = loadControlBoxes(database, connection, roomId);
        }
        else if (roomobject != null)
        {
            roomId = 0;
            listControlBox = roomobject.getBoitiers();
            listUnassignedControlBox = loadControlBoxes(database, connection, 0);
        }
        try
        {
            // Only the selected box is written here. Other local boxes are not saved, and without
            // a selection nothing is written.
            if (listControlBox.size() >= listUnassignedControlBox.size()) //  We have at least as many control boxes in the local room as in the database
            {
                if (selectedAutomaton != null) //One control box is selected
                {
                    try
                    {
                        String IPcontroller = selectedAutomaton.getIpAddress();
                        String model = selectedAutomaton.getModelName();
                        int idModel = getModelIdByName(database, connection, model);
                        int controlBoxID = selectedAutomaton.getNumber();
                        //Checking if Automaton already exists
                        cn = (connection == null) ? database.getConnection() : connection;
                        cn.setAutoCommit(false);
                        st = cn.createStatement();
                        prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=? AND numeroDansSalle=?;");
                        prepareSt.setInt(1, roomId);
                        prepareSt.setInt(2, controlBoxID);
                        rs = prepareSt.executeQuery();

                        //Automaton already exist ==> UPDATE
                        if (rs.next())
                        {
                            int boitierDeControleId = rs.getInt("id");

                            prepareSt = cn.prepareStatement(" UPDATE boitiersDeControle SET  idModele=?, adresseIP=? WHERE id=?;");
                            prepareSt.setInt(1, idModel);
                            prepareSt.setString(2, IPcontroller);
                            prepareSt.setInt(3, boitierDeControleId);
                            prepareSt.executeUpdate();

                            saveControlBoxConfig(database, cn, boitierDeControleId, selectedAutomaton);
                            rs.close();
                            cn.commit();
                        }
                        //Creation of the control box
                        else
                        {
                            prepareSt = cn.prepareStatement("INSERT INTO boitiersDeControle (idSalle, idModele , numeroDansSalle, adresseIP) VALUES (?, ?, ?, ?);");
                            prepareSt.setInt(1, roomId);
                            prepareSt.setInt(2, idModel);
                            prepareSt.setInt(3, controlBoxID);
                            prepareSt.setString(4, IPcontroller);
                            prepareSt.executeUpdate();

                            // Id generated by the insert above
                            st = cn.createStatement();
                            // IDENTITY() returns the id last generated in this session. It must
                            // run on the same connection as the insert and before any other insert
                            // on it.
                            rs = st.executeQuery("CALL IDENTITY()");
                            rs.next();
                            int lastboitieridinsert = rs.getInt(1);
                            saveControlBoxConfig(database, cn, lastboitieridinsert, selectedAutomaton);
                            rs.close();
                            cn.commit();
                        }
                    }

                    catch (Exception e)
                    {
                        HypervisorDao.showError(e, null);
                    }
                    finally
                    {
                        if (connection == null)
                        {
                            cn.setAutoCommit(true);
                            Database.closeConnection(cn);
                        }
                    }
                }
            }
            //We remove all control boxes
            else if (listControlBox.isEmpty())
            {
                try
                {
                    cn = (connection == null) ? database.getConnection() : connection;
                    cn.setAutoCommit(false);
                    st = cn.createStatement();
                    prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=?;");
                    prepareSt.setInt(1, roomId);
                    rs = prepareSt.executeQuery();
                    // Rows in boitiersDeControleConf and EquipementAction go before the
                    // boitiersDeControle rows, so none is left referring to a removed box. All of
                    // it is committed once at the end.
                    while (rs.next())
                    {
                        prepareSt = cn.prepareStatement("DELETE FROM boitiersDeControleConf WHERE bdcid=?;");
                        prepareSt.setInt(1, rs.getInt("id"));
                        prepareSt.executeUpdate();
                        prepareSt = cn.prepareStatement("DELETE FROM EquipementAction WHERE boitierDeControle=?;");
                        prepareSt.setInt(1, rs.getInt("id"));
                        prepareSt.executeUpdate();

                    }
                    prepareSt = cn.prepareStatement("DELETE FROM boitiersDeControle WHERE idSalle=?;");
                    prepareSt.setInt(1, roomId);
                    prepareSt.executeUpdate();
                    cn.commit();
                }
                catch (SQLException e)
                {
                    HypervisorDao.handleException(e, null, false, null);
                }
                finally
                {
                    if (connection == null)
                    {
                        cn.setAutoCommit(true);
                        Database.closeConnection(cn);
                    }
                }
            }
            //Delete some control boxes in DB
            else
            {
                // Box numbers are taken to run from 1 to n, so the surplus is the numbers above
                // the local count. With 2 local and 5 stored boxes, numbers 3, 4 and 5 are
                // removed. Each number runs in its own transaction.
                for (int i = listControlBox.size() + 1; i <= listUnassignedControlBox.size(); i++)
                {
                    try
                    {
                        cn = (connection == null) ? database.getConnection() : connection;
                        cn.setAutoCommit(false);
                        st = cn.createStatement();
                        prepareSt = cn.prepareStatement(" SELECT id from boitiersDeControle WHERE idSalle=? AND numeroDansSalle=? ;");
                        prepareSt.setInt(1, roomId);
                        prepareSt.setInt(2, i);
                        rs = prepareSt.executeQuery();
                        if (rs.next())
                        {
                            int idx = rs.getInt("id");
                            // The delete is prepared here but executed only after the box's
                            // configuration and equipment actions are removed.
                            prepareSt = cn.prepareStatement("DELETE FROM boitiersDeControle WHERE id=?;");
                            prepareSt.setInt(1, idx);
                            // Remove the configuration of this control box
                            Connection confCn = null;
                            try
                            {
                                confCn = (cn == null) ? database.getConnection() : cn;
                                confCn.setAutoCommit(false);
                                st = confCn.createStatement();
                                PreparedStatement confSt = confCn.prepareStatement("DELETE FROM boitiersDeControleConf WHERE bdcId=?;");
                                confSt.setInt(1, idx);
                                confSt.executeUpdate();
                                confCn.commit();
                                if (cn == null)
                                {
                                    confCn.setAutoCommit(true);
                                }
                                HypervisorDao.setAutomationBox(database, confCn, false);
                            }
                            catch (Exception e)
                            {
                                HypervisorDao.showError(e, null);
                            }
                            finally
                            {
                                if (cn == null)
                                {
                                    Database.closeConnection(confCn);
                                }
                            }
                            HypervisorDao.deleteEquipmentActions(cn, idx, "BoitierDeControle");
                            prepareSt.executeUpdate();
                            cn.commit();
                        }
                        cn.setAutoCommit(true);
                    }
                    catch (SQLException e)
                    {
                        HypervisorDao.handleException(e, null, true, null);
                    }
                    finally
                    {
                        if (connection == null)
                        {
                            cn.setAutoCommit(true);
                            Database.closeConnection(cn);
                        }
                    }
                }

                // In this branch the selected box is only updated when its row already exists; no
                // row is inserted.
                if ((selectedAutomaton != null) && (listControlBox.size() > 0))
                {
                    String IPcontroller = selectedAutomaton.getIpAddress();
                    String model = selectedAutomaton.getModelName();
                    int idModel = getModelIdByName(database, cn, model);
                    int controlBoxID = selectedAutomaton.getNumber();

                    try
                    {
                        cn = database.getConnection();
                        cn.setAutoCommit(false);
                        st = cn.createStatement();
                        //Checking if Automaton already exists
                        prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControle WHERE idSalle=? AND numeroDansSalle=?;");

                        prepareSt.setInt(1, roomId);
                        prepareSt.setInt(2, controlBoxID);
                        rs = prepareSt.executeQuery();
                        //Automaton already exist ==> UPDATE
                        if (rs.next())
                        {
                            int idx = rs.getInt("id");
                            prepareSt = cn.prepareStatement(" UPDATE boitiersDeControle SET  idModele=?, adresseIP=? WHERE id=?;");
                            prepareSt.setInt(1, idModel);
                            prepareSt.setString(2, IPcontroller);
                            prepareSt.setInt(3, idx);
                            prepareSt.executeUpdate();
                            saveControlBoxConfig(database, cn, idx, selectedAutomaton);
                            rs.close();
                            cn.commit();
                        }
                        cn.setAutoCommit(true);
                    }
                    catch (Exception e)
                    {
                        HypervisorDao.showError(e, null);
                    }
                    finally
                    {
                        if (connection == null)
                        {
                            cn.setAutoCommit(true);
                            Database.closeConnection(cn);
                        }
                    }
                }
            }
            HypervisorDao.setAutomationBox(database, cn, false);
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
    }


    /**
     * Writes the output and input rows of box idAutomate. If any conf row exists for the box, rows
     * are updated by output or input number; otherwise all are inserted. Output rows store
     * inputNumber -1 and input rows store outputNumber -1, which is how one table holds both
     * kinds.
     */
    private static void saveControlBoxConfig(Database database, Connection connection, int idAutomate, ActionBase selectedAutomaton)
    {
        ResultSet rs = null;
        PreparedStatement prepareSt;
        Connection cn = null;
        try
        {
            cn = (connection == null) ? database.getConnection() : connection;
            cn.setAutoCommit(false);
            Statement st = cn.createStatement();
            prepareSt = cn.prepareStatement("SELECT id FROM boitiersDeControleConf WHERE bdcId=?;");
            prepareSt.setInt(1, idAutomate);
            rs = prepareSt.executeQuery();
            // A single existing row is taken to mean the whole set exists. An output or input with
            // no row of its own is not created by the updates below.
            if (rs.next())
            {
                prepareSt = cn.prepareStatement("UPDATE boitiersDeControleConf SET parImpulsion=?, nomCommande=?, idZone=?, sousTitre=? WHERE bdcId=? AND outputNumber=?;");
                if (selectedAutomaton.openSocket() != null)
                {
                    // Outputs and inputs are numbered from 1, and openSocket() and
                    // getSecondaryActions() are read by that same number.
                    for (int i = 1; i <= selectedAutomaton.getOutputCount(); i++)
                    {
                        prepareSt.setBoolean(1, selectedAutomaton.openSocket().get(i).isToggle());
                        prepareSt.setString(2, selectedAutomaton.openSocket().get(i).getName());
                        prepareSt.setInt(3, selectedAutomaton.openSocket().get(i).getRoomId());
                        prepareSt.setString(4, selectedAutomaton.openSocket().get(i).getDisplayText(false));
                        prepareSt.setInt(5, idAutomate);
                        prepareSt.setInt(6, i);
                        prepareSt.executeUpdate();
                    }
                
                }
                prepareSt = cn.prepareStatement("UPDATE boitiersDeControleConf SET nomCommande=?, idZone=?, sousTitre=? WHERE bdcId=? AND inputNumber=?;");
                if (selectedAutomaton.getSecondaryActions() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getInputCount(); i++)
                    {
                        prepareSt.setString(1, selectedAutomaton.getSecondaryActions().get(i).getName());
                        prepareSt.setInt(2, selectedAutomaton.getSecondaryActions().get(i).getRoomId());
                        prepareSt.setInt(4, idAutomate);
                        prepareSt.setInt(5, i);
                        prepareSt.executeUpdate();
                    }
                }
                // Equipment actions are synced on update and inserted on creation.
                HypervisorDao.syncEquipmentActions(cn, idAutomate, selectedAutomaton.getElements(), selectedAutomaton.getCategory());

                cn.commit();
            }
            else
            {

                prepareSt = cn.prepareStatement(" INSERT INTO boitiersDeControleConf (bdcId, inputNumber , outputNumber, parImpulsion, nomCommande, idZone, sousTitre) VALUES (?, ?, ?, ?, ?, ?, ?); ");

                if (selectedAutomaton.openSocket() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getOutputCount(); i++)
                    {
                        prepareSt.setInt(1, idAutomate);
                        prepareSt.setInt(2, -1);
                        prepareSt.setInt(3, i);
                        prepareSt.setBoolean(4, selectedAutomaton.openSocket().get(i).isToggle());
                        prepareSt.setString(5, selectedAutomaton.openSocket().get(i).getName());
                        prepareSt.setInt(6, selectedAutomaton.openSocket().get(i).getRoomId());
                        prepareSt.setString(7, selectedAutomaton.openSocket().get(i).getDisplayText(false));
                        prepareSt.executeUpdate();
                    }
                }
                if (selectedAutomaton.getSecondaryActions() != null)
                {
                    for (int i = 1; i <= selectedAutomaton.getInputCount(); i++)
                    {
                        prepareSt.setInt(1, idAutomate);
                        prepareSt.setInt(2, i);
                        prepareSt.setInt(3, -1);
                        prepareSt.setString(5, selectedAutomaton.getSecondaryActions().get(i).getName());
                        prepareSt.setInt(6, selectedAutomaton.getSecondaryActions().get(i).getRoomId());
                        prepareSt.executeUpdate();
                    }
                }
                HypervisorDao.insertEquipementActions(cn, idAutomate, "BoitierDeControle", selectedAutomaton.getElements(), selectedAutomaton.getCategory());
                cn.commit();
            }
            // This runs after the commit, so the conf rows stay written even if it throws.
            HypervisorDao.setAutomationBox(database, cn, false);
        }
        catch (Exception e)
        {
            HypervisorDao.showError(e, null);
        }
        finally
        {
            if (connection == null)
            {
                Database.closeConnection(cn);
            }
        }
    }

}
