package fr.ralvedor.tms.modele.persistence;

import fr.ralvedor.database.HypervisorDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Purges the log requests of the advertising agencies (tables mediavisionDemandeLogs,
 * mediavisionDemandeLogsCpls and mediavisionDemandeLogsSalles) whose period ended before a date.
 * The playout logs themselves are purged by HypervisorDao.purgeLogs.
 */
public final class LogPurger {

    private LogPurger() {
    }

    public static void purgeLogs(Database database, Date before) {
        Connection c = null;
        try {
            c = database.getConnection();
            c.setAutoCommit(false);
            Timestamp limit = new Timestamp(before.getTime());
            for (String table : new String[] {"mediavisionDemandeLogsSalles", "mediavisionDemandeLogsCpls", "mediavisionDemandeLogs"}) {
                PreparedStatement ps = c.prepareStatement("DELETE FROM " + table + " WHERE DateFin < ?");
                ps.setTimestamp(1, limit);
                ps.executeUpdate();
                ps.close();
            }
            c.commit();
        } catch (Exception e) {
            Database.rollbackConnection(c);
            HypervisorDao.showError(e, null);
        } finally {
            Database.closeConnection(c);
        }
    }
}
