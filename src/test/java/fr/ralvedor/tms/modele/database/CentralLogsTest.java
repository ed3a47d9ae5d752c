/*
 * Runs the central log export end to end. A MySQL database is recreated from the mysql-logs.sql
 * resource. A local HSQLDB server from TestDatabase holds one room and the cinema's central-log
 * settings. Two playback events are inserted as unsent logs, PlaylistDao.sendPlaylists pushes
 * them, and ConnectionPool queries read back the cinema name and the playout. Messages logged to
 * the TMS logger while sending are captured, and there must be none. The @After hook stops the
 * local server and drops the MySQL database, so each run starts from an empty schema.
 */
package fr.ralvedor.tms.modele.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ScheduledItem;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The central log job: the playback logs of a room, stored in the local database, are sent to the
 * central MySQL logs database (MariaDB on 127.0.0.1:3306, user tmstest) by PlaylistDao.sendPlaylists
 * and read back through the ConnectionPool, as the log report screens read them.
 */
public class CentralLogsTest {

    /**
     * The database name and connection options are appended to this base for each call.
     */
    private static final String MYSQL = "jdbc:mysql://127.0.0.1:3306/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Server server;

    /**
     * Opens one connection per script and closes it in finally, even when a statement fails.
     * Whole-line -- comments are blanked, then the script is split on every semicolon, so no
     * statement in it may contain one inside a string.
     */
    private static void execute(String url, String script) throws Exception {
        Connection connection = DriverManager.getConnection(url, "tmstest", "tmstest");
        try {
            Statement statement = connection.createStatement();
            // (?m) makes ^ and $ match at each line boundary, so every comment line is emptied,
            // not just the first.
            for (String sql : script.replaceAll("(?m)^--.*$", "").split(";")) {
                // Skips the empty pieces, such as the one after a trailing semicolon or a blanked
                // comment.
                if (!sql.trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
        } finally {
            connection.close();
        }
    }

    @After
    public void stop() throws Exception {
        // null when the test failed before the local server was started.
        if (server != null) {
            server.shutdown();
        }
        // Runs even when the test fails, so no test database is left behind on the MySQL server.
        execute(MYSQL + "?useSSL=false", "DROP DATABASE IF EXISTS tmslogs_test");
    }

    @Test
    public void sendsTheLogsOfARoomAndReadsThemBack() throws Exception {
        // The central database, with the schema that ships for it.
        execute(MYSQL + "?useSSL=false", "DROP DATABASE IF EXISTS tmslogs_test; CREATE DATABASE tmslogs_test");
        InputStream in = ConnectionPool.class.getResourceAsStream("mysql-logs.sql");
        // The database name is added to the URL, so the shipped schema is created inside the fresh
        // database.
        execute(MYSQL + "tmslogs_test?useSSL=false", new String(in.readAllBytes(), "UTF-8"));
        in.close();

        // The local database, a room, and the cinema's central log settings.
        server = TestDatabase.start(tmp.getRoot(), false);
        File config = TestDatabase.config(tmp.newFolder("config"), server.getPort(), "");
        Database db = new Database(null);
        // initialize reports success as a boolean, so a failed setup stops the test here.
        assertTrue(db.initialize(config.getPath()));
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(new Salle(db, "1", 3, "127.0.0.1", "", 1, "SN-301", "127.0.0.1", "", "", "", "", true, true));
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        TmsModelFacade cinema = HypervisorDao.loadCinema(db);
        cinema.setName("Cinema Test");
        cinema.setLogToDb(true);
        cinema.setDbHost("127.0.0.1");
        cinema.setDbPort(3306);
        cinema.setDbName("tmslogs_test");
        cinema.setDbUser("tmstest");
        cinema.setDbPassword("tmstest");
        // Stored before MainTMS is built, which reads the cinema and its log settings from the
        // database.
        HypervisorDao.updateCinema(db, cinema);
        MainTMS main = BehindLicence.mainTms(config.getPath(), db);

        // A playout of a CPL in the room, as the log retrieval stores it.
        Salle room = main.getRooms().get(0);
        String cplId = "8f3a1c2e-1111-4222-8333-944455556666";
        // Truncated to whole seconds and set two hours back, so the time read back from the
        // central database can equal it exactly; for example, 12:34:56.789 becomes 12:34:56.000.
        Date start = new Date(System.currentTimeMillis() / 1000 * 1000 - 7200000L);
        // 5,400,000 ms puts the end 90 minutes after the start.
        Date end = new Date(start.getTime() + 5400000L);
        ArrayList<ScheduledItem> events = new ArrayList<ScheduledItem>();
        events.add(new ScheduledItem(start, 1, new EncodedText(cplId), "ev-1", "CPLStart"));
        events.add(new ScheduledItem(end, 2, new EncodedText(cplId), "ev-2", "CPLEnd"));
        // The two events become two unsent logs, which the count below confirms before sending.
        assertTrue(LogExporter.insertLogs(db, room, new Playlist(events, "log"), "SN-301.log"));
        assertEquals(2, LogExporter.countUnsentLogs(db));

        // Sent in one batch: the passes that find no log left report no error.
        final ArrayList<String> errors = new ArrayList<String>();
        // Collects the message of every record published to the TMS logger during the send.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                errors.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger mainLog = Logger.getLogger("TMS");
        mainLog.addHandler(handler);
        // The handler is removed in finally, so it does not stay attached to the shared logger
        // after this test.
        try {
            new PlaylistDao(main, null).sendPlaylists();
        } finally {
            mainLog.removeHandler(handler);
        }
        // The collected messages are the assertion message, so a failure shows what was logged.
        assertEquals(errors.toString(), 0, errors.size());
        assertEquals(0, LogExporter.countUnsentLogs(db));

        ConnectionPool pool = main.getConnectionPool();
        Vector<String> cinemas = pool.loadCinemaNames(main.getModel());
        assertEquals(1, cinemas.size());
        assertEquals("Cinema Test", cinemas.get(0));
        Vector<Vector> playouts = pool.loadCplPlayouts(main.getModel(), new EncodedText(cplId), null, null, null);
        assertEquals(1, playouts.size());
        // Rebuilt as a plain Date so the comparison is by milliseconds alone, whatever Date
        // subclass the row holds.
        assertEquals(start, new Date(((Date) playouts.get(0).get(1)).getTime()));
        assertEquals(end, new Date(((Date) playouts.get(0).get(2)).getTime()));
        // In the playout row, column 5 holds the log file name and column 12 the cinema name.
        assertEquals("SN-301.log", playouts.get(0).get(5));
        assertEquals("Cinema Test", playouts.get(0).get(12));
    }
}
