/*
 * Writes the head office's synchronisation state into the local database. Every method takes a
 * Database, opens one connection, and closes it in finally through Database.closeConnection.
 * Failures are passed to HypervisorDao.showError with a null second argument, and the caller never
 * sees them. saveTags is the only method that turns off auto-commit and commits or rolls back as
 * one unit.
 */
package fr.ralvedor.common;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.clientHypervisor.modele.TmsTagheadoffice;
import fr.ralvedor.tms.modele.DownloadStatus;
import fr.ralvedor.tms.modele.EventLog;
import fr.ralvedor.tms.modele.persistence.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Database helpers of the head-office synchronisation (ContentSynchronizer): the processing flag,
 * the head-office tags, the download state of each pack and the events sent back to the head
 * office. Each call opens and closes its own connection; errors are reported, not thrown.
 */
public final class Tools {

    /**
     * Only static members, so no instance is needed.
     */
    private Tools() {
    }

    /**
     * Marks the retrieval of head-office contents as running (true) or finished (false).
     */
    public static void setHypervisorProcessing(Database database, boolean processing) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            PreparedStatement statement = connection.prepareStatement("UPDATE hypervisordata SET transfertcontenussiege=?;");
            statement.setBoolean(1, processing);
            int updated = statement.executeUpdate();
            statement.close();
            // No row was updated, so the table was empty. A single row is inserted to carry the
            // flag. After either path, the table has at least one row holding the value.
            if (updated == 0) {
                statement = connection.prepareStatement("INSERT INTO hypervisordata (transfertcontenussiege) VALUES (?);");
                statement.setBoolean(1, processing);
                statement.executeUpdate();
                statement.close();
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Replaces the stored head-office tags by the ones received.
     */
    public static void saveTags(Database database, ArrayList<?> tags) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            // The delete and all inserts commit together. On failure, the rollback leaves the
            // previous tags in place instead of an empty or half-filled table.
            connection.setAutoCommit(false);
            PreparedStatement statement = connection.prepareStatement("DELETE FROM tagsheadoffice;");
            statement.executeUpdate();
            statement.close();
            statement = connection.prepareStatement("INSERT INTO tagsheadoffice (id, tagid, headofficeid, libelle) VALUES (?, ?, ?, ?);");
            // Each item must be a TmsTagheadoffice, or the cast throws and the whole replacement
            // is rolled back. With an empty list, the commit leaves the table empty.
            for (Object item : tags) {
                TmsTagheadoffice tag = (TmsTagheadoffice) item;
                // Column mapping as written: name goes into id, nameEn into tagid, blockId into
                // headofficeid and displayName into libelle.
                statement.setString(1, tag.getName());
                statement.setString(2, tag.getNameEn());
                statement.setInt(3, tag.getBlockId());
                statement.setString(4, tag.getDisplayName());
                statement.executeUpdate();
            }
            statement.close();
            connection.commit();
        } catch (Exception ex) {
            Database.rollbackConnection(connection);
            HypervisorDao.showError(ex, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Each status uses its own connection. saveDownloadStatus catches its own errors, so one
     * failure is reported and the loop goes on with the rest.
     */
    public static void saveDownloadStatuses(Database database, ArrayList<DownloadStatus> statuses) {
        for (DownloadStatus status : statuses) {
            saveDownloadStatus(database, status);
        }
    }

    /**
     * Keeps one state per pack: the last one saved.
     */
    public static void saveDownloadStatus(Database database, DownloadStatus status) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            // Deleting every row of this packid first leaves exactly one row per pack after the
            // insert below. No transaction is opened here, unlike saveTags.
            PreparedStatement statement = connection.prepareStatement("DELETE FROM hypervisordownloadstatus WHERE packid=?;");
            statement.setString(1, status.getPackId());
            statement.executeUpdate();
            statement.close();
            statement = connection.prepareStatement("INSERT INTO hypervisordownloadstatus (packid, statut, message, datestatut) VALUES (?, ?, ?, ?);");
            statement.setString(1, status.getPackId());
            statement.setInt(2, status.getStatus());
            statement.setString(3, status.getMessage());
            // A missing date is stored as SQL NULL instead of failing on getTime.
            statement.setTimestamp(4, status.getDate() == null ? null : new Timestamp(status.getDate().getTime()));
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            Database.closeConnection(connection);
        }
    }

    /**
     * Appends one row per call with no duplicate check, so saving the same event twice stores it
     * twice.
     */
    public static void saveEvent(Database database, EventLog event) {
        Connection connection = null;
        try {
            connection = database.getConnection();
            PreparedStatement statement = connection.prepareStatement("INSERT INTO hypervisorevents (cplid, evenement, dateevenement) VALUES (?, ?, ?);");
            statement.setString(1, event.getUuid());
            statement.setString(2, event.getMessage());
            // The date is bound as text, in whatever form getDate returns it.
            statement.setString(3, event.getDate());
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        } finally {
            Database.closeConnection(connection);
        }
    }
}
