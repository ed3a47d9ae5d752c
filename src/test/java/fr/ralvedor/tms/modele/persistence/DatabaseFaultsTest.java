/*
 * Before each test, a server from TestDatabase, a config folder and Database.initialize give a
 * fresh schema, and one room is saved through saveSalleLinks; the server is shut down after each
 * test. Each test then drives one path. These are RoomDao playback saves, a read on a second
 * thread while another connection holds an uncommitted update, and hypervisor error and event
 * writes counted through HypervisorDao and plain SQL. Others cover a MainTMS whose task scheduler
 * is swapped in by reflection and whose task runs are counted from log records, the cinema
 * record's destinations, and a contract saved through ScheduleDao.
 */
package fr.ralvedor.tms.modele.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.common.Tools;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.pilotage.TaskScheduler;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DownloadStatus;
import fr.ralvedor.tms.modele.EventLog;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.PosScheduleError;
import fr.ralvedor.tms.modele.Regie;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Rules the data layer rests on, on a database that only the program's own start (Database.initialize
 * and its schema upgrade) has set up: a new room counts as connected, a room without a playing SPL
 * saves and reads its playback state, readers do not wait for another connection's unfinished save,
 * the hypervisor's error and event tables, the refresh that a saved showing triggers, the agencies
 * that the assistant sets (the reports' targets) and the media contract of a first start.
 */
public class DatabaseFaultsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Without MVCC the room save itself waits on its own uncommitted rows: fail instead. */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    private Server server;
    private Database db;
    /**
     * Kept so that the tests building a MainTMS can pass the same config folder that initialize
     * read.
     */
    private File config;

    @Before
    public void openWithOneRoom() throws Exception {
        server = TestDatabase.start(tmp.getRoot(), false);
        config = TestDatabase.config(tmp.newFolder("config"), server.getPort(), "");
        db = new Database(null);
        // A false result fails the test here, before any room is saved.
        assertTrue(db.initialize(config.getPath()));
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(new Salle(db, "1", 1, "127.0.0.1", "", 1, "SN-1", "127.0.0.1", "", "", "", "", true, true));
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        // The room goes in the second list with its position, 0, in the fourth; the first and
        // third lists stay empty.
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void aNewRoomIsConnectedAndSavesItsPlaybackWithoutAnSpl() throws Exception {
        assertEquals(1, RoomDao.loadRooms(db, null, false, true).size());

        Salle room = RoomDao.loadPlaybackRooms(db, "").get(0);
        // A room that has never played has no server settings, and the save below must not create
        // any.
        assertNull(room.getServerSettings());
        // State 2 is an arbitrary value; it only has to survive a save and a fresh load.
        room.setState((byte) 2);
        RoomDao.savePlayback(db, room);
        Salle read = RoomDao.loadPlaybackRooms(db, "").get(0);
        assertEquals(2, read.getState());
        assertNull(read.getServerSettings());
    }

    @Test
    public void aReaderDoesNotWaitForAnotherConnectionsUnfinishedSave() throws Exception {
        Connection writer = db.getConnection();
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            // With auto-commit off, the update below holds its changes on salle uncommitted until
            // the rollback in finally.
            writer.setAutoCommit(false);
            // The new capacity does not matter; the statement exists only to leave every salle row
            // changed and uncommitted.
            writer.createStatement().executeUpdate("UPDATE salle SET capaciteSalle=300");
            Future<ArrayList<Salle>> rooms = reader.submit(new Callable<ArrayList<Salle>>() {
                @Override
                public ArrayList<Salle> call() {
                    return db.loadSalles();
                }
            });
            // get with a 10 second limit throws TimeoutException if loadSalles blocks behind the
            // writer, so the test fails instead of hanging.
            assertEquals(1, rooms.get(10, TimeUnit.SECONDS).size());
        } finally {
            // Rollback discards the update, and shutdownNow interrupts a reader that is still
            // blocked.
            writer.rollback();
            writer.close();
            reader.shutdownNow();
        }
    }

    @Test
    public void storesTheHypervisorScheduleErrorsAndEvents() throws Exception {
        db.addScheduleError(new PosScheduleError("POS-7", "ERROR_TYPE_BAD_CPL", "2026-01-05 20:00:00", "1"), true);
        assertEquals(1, HypervisorDao.getScheduleErrors(db).size());
        assertEquals("ERROR_TYPE_BAD_CPL", HypervisorDao.getScheduleErrors(db).get(0).getError());
        // Marking the POS id as processed drops its error from what getScheduleErrors returns.
        db.markScheduleProcessed("POS-7");
        assertEquals(0, HypervisorDao.getScheduleErrors(db).size());

        Tools.saveDownloadStatus(db, new DownloadStatus("pack-1", 2, "done", new Date()));
        Tools.saveEvent(db, new EventLog("cpl-1", "CPL_DELETED", "2026-01-05 20:00:00"));
        Connection connection = db.getConnection();
        try {
            ResultSet rs = connection.createStatement().executeQuery(
                    "SELECT (SELECT COUNT(*) FROM hypervisordownloadstatus), (SELECT COUNT(*) FROM hypervisorevents) FROM (VALUES(0))");
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals(1, rs.getInt(2));
        } finally {
            Database.closeConnection(connection);
        }
    }

    @Test
    public void aSavedShowingReschedulesTheTasksOnlyWhenItEndsInTheWindow() throws Exception {
        MainTMS main = BehindLicence.mainTms(config.getPath(), db);
        // The private taskScheduler field is replaced through reflection, so that this test's
        // scheduler is the one that receives the re-planning from saveSchedule.
        Field scheduler = MainTMS.class.getDeclaredField("taskScheduler");
        scheduler.setAccessible(true);
        scheduler.set(main, new TaskScheduler(main, null, null));
        // Synchronized, since publish is called from the scheduler's thread while the test thread
        // reads the size.
        final java.util.List<String> runs = java.util.Collections.synchronizedList(new ArrayList<String>());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only records whose message starts with "execution start" are counted, one per
                // task run.
                if (record.getMessage().startsWith("execution start")) {
                    runs.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Loggers are shared by name across the JVM, so the handler sees whatever the automation
        // code logs under this name.
        Logger automation = Logger.getLogger("taskAutomation");
        automation.addHandler(handler);
        try {
            Salle room = main.getRooms().get(0);
            // The window ends two days ahead at the start hour: a two-hour showing (7200 s) that
            // starts an hour before ends outside it.
            Calendar start = Calendar.getInstance();
            // Worked example with a start hour of 8: the showing starts two days ahead at 7 and
            // ends at 9, after the window's end at 8 that day. Moved back one day, it ends at 9
            // the next day, inside the window.
            start.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour() - 1);
            start.add(Calendar.DATE, 2);
            main.getModel().saveSchedule(new ScheduleEntry2(new BinaryValue(UUID.randomUUID().toString()), start.getTime(), "Late", 7200L, null), room);
            // re-planning runs on the scheduler's own thread
            Thread.sleep(1000);
            assertEquals(0, runs.size());
            start.add(Calendar.DATE, -1);
            main.getModel().saveSchedule(new ScheduleEntry2(new BinaryValue(UUID.randomUUID().toString()), start.getTime(), "Early", 7200L, null), room);
            // Polls up to 100 times at 100 ms, about ten seconds in all, and stops as soon as a
            // run is logged.
            for (int i = 0; i < 100 && runs.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals(1, runs.size());
        } finally {
            // The logger outlives the test, so the handler is removed so that it does not keep
            // collecting in later tests.
            automation.removeHandler(handler);
        }
    }

    @Test
    public void theAgenciesSetInTheAssistantAreTheModelsReportTargets() throws Exception {
        TmsModelFacade cinema = HypervisorDao.loadCinema(db);
        ArrayList destinations = cinema.getDestinations();
        // On the fresh database the test expects this agency to be the only destination, which is
        // why the later check reads index 0.
        destinations.add(new ItemDetails(new Regie("Mediavision", false, "127.0.0.1", "logs", "pw", "/"), -1, null, null, null, null, null, false, false));
        cinema.setDestinations(destinations);
        HypervisorDao.updateCinema(db, cinema);
        // The MainTMS is built after updateCinema, so its model reads the destinations back from
        // the database.
        MainTMS main = BehindLicence.mainTms(config.getPath(), db);
        assertEquals("Mediavision", main.getModel().getItemDetails().get(0).getType().getName());
    }

    @Test
    public void aFirstStartContractIsStored() throws Exception {
        Calendar end = Calendar.getInstance();
        // The contract ends seven days after now.
        end.add(Calendar.DATE, 7);
        // As the media library's first start makes it: named after its distributor, no row yet.
        ScheduleDao.saveContract(db, new CinemaProviderConfig(1, 1, CinemaProviderConfig.maxRange, "cinego", end.getTime(), true));
        assertTrue(ScheduleDao.loadContract(db).isFromCache());
    }
}
