package fr.ralvedor.tms.modele.database;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * The playlist groups known to this TMS (table playlistgroupe, one row per group id). The head
 * office playlists name their group; a group that is not known yet is added before its playlists.
 */
public final class PlaylistGroupDao {

    private PlaylistGroupDao() {
    }

    /** The ids of the known groups, in insertion order of the table. */
    public static Vector<String> getGroupIds(Database database) {
        Vector<String> ids = new Vector<String>();
        Connection c = null;
        try {
            c = database.getConnection();
            PreparedStatement ps = c.prepareStatement("SELECT id FROM playlistgroupe ORDER BY id");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                ids.add(rs.getString(1));
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
        return ids;
    }

    /** Adds a group that the caller knows to be missing. */
    public static void addGroup(Database database, String groupId) {
        Connection c = null;
        try {
            c = database.getConnection();
            PreparedStatement ps = c.prepareStatement("INSERT INTO playlistgroupe (id) VALUES (?)");
            ps.setString(1, groupId);
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
    }

    /** Adds a group unless it is already there (the default groups are inserted on every pass). */
    public static void insertGroup(Database database, String groupId) {
        Connection c = null;
        try {
            c = database.getConnection();
            PreparedStatement ps = c.prepareStatement("INSERT INTO playlistgroupe (id) SELECT CAST(? AS VARCHAR(1024)) FROM (VALUES(0))"
                    + " WHERE NOT EXISTS (SELECT 1 FROM playlistgroupe WHERE id = ?)");
            ps.setString(1, groupId);
            ps.setString(2, groupId);
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
    }
}
