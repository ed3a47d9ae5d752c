package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the subtitles stored for a CPL (tables subtitle and cplassetssubtitles). Each method uses
 * the given connection, or opens and closes its own when it is null. Errors are reported through
 * HypervisorDao.showError and give an empty result.
 */
public final class MediaQueries {

    private MediaQueries() {
    }

    /** The distinct subtitle languages of a CPL, in alphabetical order. */
    public static ArrayList<String> loadValues(Database database, Connection connection, String cplId) {
        ArrayList<String> values = new ArrayList<String>();
        Connection c = connection;
        try {
            if (c == null) {
                c = database.getConnection();
            }
            PreparedStatement ps = c.prepareStatement("SELECT DISTINCT subtitle.langue FROM subtitle"
                    + " JOIN cplassetssubtitles ON subtitle.id = cplassetssubtitles.subtitleid"
                    + " WHERE cplassetssubtitles.cplid = ? ORDER BY subtitle.langue");
            ps.setString(1, cplId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                values.add(rs.getString(1));
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (connection == null) {
                Database.closeConnection(c);
            }
        }
        return values;
    }

    /**
     * The subtitles of a CPL as JSON objects (id, langue, duration, orderReel), by reel. With a
     * non-empty subtitle id only that subtitle is listed.
     */
    public static JSONArray loadJsonArray(Database database, Connection connection, String cplId, String subtitleId) {
        JSONArray array = new JSONArray();
        Connection c = connection;
        boolean oneSubtitle = subtitleId != null && !subtitleId.isEmpty();
        try {
            if (c == null) {
                c = database.getConnection();
            }
            PreparedStatement ps = c.prepareStatement("SELECT subtitle.id, subtitle.langue, subtitle.duration,"
                    + " cplassetssubtitles.orderreel FROM subtitle"
                    + " JOIN cplassetssubtitles ON subtitle.id = cplassetssubtitles.subtitleid"
                    + " WHERE cplassetssubtitles.cplid = ?" + (oneSubtitle ? " AND subtitle.id = ?" : "")
                    + " ORDER BY cplassetssubtitles.orderreel, subtitle.langue");
            ps.setString(1, cplId);
            if (oneSubtitle) {
                ps.setString(2, subtitleId);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                JSONObject subtitle = new JSONObject();
                subtitle.put("id", rs.getString("id"));
                subtitle.put("langue", rs.getString("langue"));
                subtitle.put("duration", rs.getLong("duration"));
                subtitle.put("orderReel", rs.getInt("orderreel"));
                array.put(subtitle);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        } finally {
            if (connection == null) {
                Database.closeConnection(c);
            }
        }
        return array;
    }
}
