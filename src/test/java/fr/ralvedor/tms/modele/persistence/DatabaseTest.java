/*
 * Each test gets a fresh HSQLDB server from TestDatabase and a Database initialized from a config
 * folder; the server is shut down after each test. Most tests save one room through savedRoom,
 * exercise one DAO path, and check the result either through a DAO read or a plain SQL count.
 * Beyond the round trip in the class comment, the tests cover the playback columns and the
 * disconnected flag, and the hypervisor switch across two MainTMS instances. They also cover a
 * planning entry with no error message and a playout query across midnight. The rest save a
 * playlist link twice, save a playlist with a trigger again, and save a head-office playlist
 * again.
 */
package fr.ralvedor.tms.modele.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduledItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The local database opened from a config folder (Database.initialize, which creates the schema
 * through HypervisorDao.upgrade), then a room, a schedule, a playlist and a measurement stored and
 * read back through the DAOs, on an HSQLDB server started on 127.0.0.1.
 */
public class DatabaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Server server;
    private Database db;

    @Before
    public void openTheDatabaseFromAConfigFolder() throws Exception {
        server = TestDatabase.start(tmp.getRoot(), false);
        File config = TestDatabase.config(tmp.newFolder("config"), server.getPort(), "");
        db = new Database(null);
        assertTrue(db.initialize(config.getPath()));
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void storesAndReadsARoomAScheduleAPlaylistAndAMeasurement() throws Exception {
        // A Doremi room (server type 1) is saved, then loaded with its server class.
        Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(room);
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        // The room goes in the second list with its position, 0, in the fourth; the first and
        // third lists stay empty.
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        ArrayList<Salle> rooms = db.loadSalles();
        assertEquals(1, rooms.size());
        Salle loaded = rooms.get(0);
        assertEquals(1, loaded.getNumber());
        assertEquals(1, loaded.getType());
        // The server object is built from the stored type, not kept from the constructed room.
        assertTrue(loaded.getServer() instanceof DoremiServer);

        // A playlist stored under an id is found by its name.
        String playlistId = UUID.randomUUID().toString();
        ShowInfo2 show = new ShowInfo2(new Vector<ScheduleRow>(), playlistId, "2D", 5400L);
        // Stored under the random id with the name that both lookups below use.
        db.insertPlaylist(playlistId, "Seance 20h", show, "", (byte) 0, true);
        // Looks the playlist up by id, wrapped in a BinaryValue, and expects its name back.
        assertEquals("Seance 20h", PlaylistDao.findPlaylistName(db, new BinaryValue(playlistId)));
        // Loads the same playlist by name; the duration passed to the ShowInfo2 above must come
        // back.
        ShowInfo2 read = db.loadPlaylist("Seance 20h");
        assertNotNull(read);
        assertEquals(5400L, read.getDuration());

        // A schedule of the room is listed for its day.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        // Zeroing the minutes down to the milliseconds makes the stored date equal to
        // start.getTime(), because Date equality is exact to the millisecond.
        start.set(Calendar.MILLISECOND, 0);
        ScheduleEntry2 entry = new ScheduleEntry2(new BinaryValue(playlistId), start.getTime(), "Seance 20h", 5400L, null);
        ScheduleDao.insertSchedule(db, entry, loaded);
        // The window runs from 19:00 to 21:00 around the 20:00 showing, so only this entry can
        // fall in it.
        Calendar from = (Calendar) start.clone();
        from.add(Calendar.HOUR_OF_DAY, -1);
        Calendar to = (Calendar) start.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        Vector<ScheduleEntry2> schedules = db.loadPlanning(loaded, from, to, false, false, false);
        assertEquals(1, schedules.size());
        assertEquals("Seance 20h", schedules.get(0).getTitle());
        assertEquals(start.getTime(), schedules.get(0).getDate());

        // A valid calibration measurement of equipment 7 is written once.
        Date when = new Date();
        // Fourteen sound levels, then colorimetry x and y, luminance, its gap and its uniformity.
        Measurement measure = new Measurement(-1, 7, when, true, 1, 2, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 82f, 82f, 82f, 82f,
                0.314f, 0.351f, 48f, 2f, 80f);
        RoomDao.saveMesure(db, null, measure);
        // The identical measurement is saved a second time; the count below expects this to add no
        // second row.
        RoomDao.saveMesure(db, null, measure);
        Connection connection = db.getConnection();
        try {
            ResultSet rs = connection.createStatement().executeQuery("SELECT COUNT(*), MAX(luminance) FROM CalibrationMesure WHERE idEquipement=7");
            rs.next();
            assertEquals(1, rs.getInt(1));
            // 48 is the luminance in the constructor above, and the 0.001 tolerance absorbs float
            // rounding.
            assertEquals(48f, rs.getFloat(2), 0.001f);
        } finally {
            Database.closeConnection(connection);
        }
    }

    @Test
    public void readsBackThePlaybackStateThatItSavesAndTheDisconnectedFlag() throws Exception {
        Salle room = savedRoom();

        // The playback columns come back through the getters that savePlayback writes them from.
        room.setState((byte) 2);
        room.setServerUrl("SPL 20h");
        room.setSerial("SPL 22h");
        room.setUnknownFlag((byte) 3);
        room.setTimestamp(5000L);
        room.setLastUpdate(5400L);
        room.setFetchTime(3000L);
        room.setFetchDelay(600L);
        RoomDao.savePlayback(db, room);
        // The first copy is read back through loadPlaybackRooms.
        Salle read = RoomDao.loadPlaybackRooms(db, "").get(0);
        Salle shown = db.loadSalles().get(0);
        ArrayList<Salle> rooms = new ArrayList<Salle>();
        rooms.add(shown);
        // The second copy comes from loadSalles and gets its playback fields filled by
        // updatePlayback, so both read paths are checked against the same values.
        RoomDao.updatePlayback(db, rooms, "");
        for (Salle copy : new Salle[] {read, shown}) {
            assertEquals(2, copy.getState());
            assertEquals("SPL 20h", copy.getServerUrl());
            assertEquals("SPL 22h", copy.getSerial());
            assertEquals(3, copy.getUnknownFlag());
            assertEquals(5000L, copy.getTimestamp());
            assertEquals(5400L, copy.getLastUpdate());
            // setFetchTime writes the value that getFetchTimeBase reads back.
            assertEquals(3000L, copy.getFetchTimeBase());
            assertEquals(600L, copy.getFetchDelay());
        }

        // The deconnecte column reads as a room that is not connected.
        assertTrue(room.isConnected());
        RoomDao.setAllRoomsDisconnected(db, true);
        // With the flag set for all rooms, the room is still listed but reads as not connected.
        assertTrue(!RoomDao.loadRooms(db, null, true, true).get(0).isConnected());
    }

    /** The main window's hypervisor switch (toggleActive), turned on, is read as on by the next start. */
    @Test
    public void theNextStartReadsTheHypervisorSwitchAsItWasLeft() throws Exception {
        // The same path that setup created with tmp.newFolder("config") is rebuilt from the
        // temporary root.
        String config = new File(tmp.getRoot(), "config").getPath();
        BehindLicence.mainTms(config, db).toggleActive();
        // A second MainTMS on the same database has to find the switch on, so the state cannot
        // live only in the first instance.
        assertTrue(BehindLicence.mainTms(config, db).getModel().isHypervisorActive());
    }

    /**
     * Saves one room and returns the copy that loadSalles reads back, so callers work with the
     * stored room rather than the constructed one.
     */
    private Salle savedRoom() {
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true));
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        return db.loadSalles().get(0);
    }

    /** A session saved with the room's planning and without any validation issue shows no error message. */
    @Test
    public void aSessionSavedWithoutIssueShowsNoErrorMessage() throws Exception {
        Salle room = savedRoom();
        Calendar start = Calendar.getInstance();
        // The entry is one day ahead, so the window of an hour on each side holds only this entry.
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.MILLISECOND, 0);
        Vector<ScheduleEntry2> planning = new Vector<ScheduleEntry2>();
        planning.add(new ScheduleEntry2(new BinaryValue(UUID.randomUUID().toString()), start.getTime(), "Seance", 5400L, null));
        // The entry is saved through the batch path with the last argument false, and then read
        // back with loadPlanning.
        ScheduleDao.insertSchedules(db, planning, room, false);
        Calendar from = (Calendar) start.clone();
        from.add(Calendar.HOUR_OF_DAY, -1);
        Calendar to = (Calendar) start.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        // The content's display title, which carries the error message, is expected to be null.
        assertNull(db.loadPlanning(room, from, to, false, false, false).get(0).getContent().getDisplayTitle());
    }

    /** The playouts of a CPL searched from a day on still list that day's playout when the day opens with the end of an earlier one. */
    @Test
    public void playoutsFromADayAreListedWhenTheDayOpensWithAnEarlierPlayoutsEnd() throws Exception {
        Salle room = savedRoom();
        String cplId = "7c2b1d3e-1111-4222-8333-944455556666";
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        ArrayList<ScheduledItem> events = new ArrayList<ScheduledItem>();
        // Worked times: a start at 23:00 the day before with its end at 00:30, then a start at
        // 10:00 with its end at 12:00 (3600000 ms is one hour).
        events.add(new ScheduledItem(new Date(midnight - 3600000L), 1, new EncodedText(cplId), "ev-1", "CPLStart"));
        events.add(new ScheduledItem(new Date(midnight + 1800000L), 2, new EncodedText(cplId), "ev-2", "CPLEnd"));
        events.add(new ScheduledItem(new Date(midnight + 36000000L), 3, new EncodedText(cplId), "ev-3", "CPLStart"));
        events.add(new ScheduledItem(new Date(midnight + 43200000L), 4, new EncodedText(cplId), "ev-4", "CPLEnd"));
        assertTrue(LogExporter.insertLogs(db, room, new Playlist(events, "log"), "SN-1.log"));
        // Only the 10:00 to 12:00 playout is expected from midnight on, even though the day opens
        // with the end of the earlier one.
        assertEquals(1, LogExporter.queryPlayoutLogsForCpl(db, cplId, day.getTime(), null, null).size());
    }

    /** A child playlist linked twice to the same parent in a room is stored once. */
    @Test
    public void aPlaylistLinkedTwiceToItsParentIsStoredOnce() throws Exception {
        Salle room = savedRoom();
        BinaryValue child = new BinaryValue(UUID.randomUUID().toString());
        BinaryValue parent = new BinaryValue(UUID.randomUUID().toString());
        PlaylistDao.setPlaylistLinks(db, child, parent, room);
        PlaylistDao.setPlaylistLinks(db, child, parent, room);
        // The second, identical call must leave the parent with a single child id.
        assertEquals(1, PlaylistDao.getChildSplIds(db, parent).size());
    }

    /** A playlist's own trigger, loaded and saved again, stays a trigger of the playlist. */
    @Test
    public void aPlaylistTriggerStaysOnThePlaylistWhenTheLoadedPlaylistIsSavedAgain() throws Exception {
        Connection connection = db.getConnection();
        try {
            connection.createStatement().executeUpdate("INSERT INTO macro (nom) VALUES ('Lights')");
            // The macro and trigger rows carry the names that the row's script text below refers
            // to.
            connection.createStatement().executeUpdate("INSERT INTO trigger (nom) VALUES ('Start')");
        } finally {
            Database.closeConnection(connection);
        }
        String playlistId = UUID.randomUUID().toString();
        Vector<ScheduleRow> rows = new Vector<ScheduleRow>();
        rows.add(new ScheduleRow(null, "on \"Start\" do \"Lights\"", (byte) 3, null, null, 0, 0, false, 0, true));
        db.insertPlaylist(playlistId, "Seance 21h", new ShowInfo2(rows, playlistId, "2D", 5400L), "", (byte) 0, true);
        // The playlist is reloaded by name and saved again under the same id, which is the round
        // trip whose trigger count is checked.
        db.insertPlaylist(playlistId, "Seance 21h", db.loadPlaylistCached("Seance 21h", false), "", (byte) 0, true);
        connection = db.getConnection();
        try {
            PreparedStatement count = connection.prepareStatement("SELECT COUNT(*) FROM playlisttriggers WHERE splid=?");
            count.setString(1, playlistId);
            ResultSet rs = count.executeQuery();
            rs.next();
            // One trigger row for this playlist id means the second save did not add a duplicate.
            assertEquals(1, rs.getInt(1));
        } finally {
            Database.closeConnection(connection);
        }
    }

    /** A head-office playlist saved again keeps the note, Cinemedia ids and selected days it had. */
    @Test
    public void aHeadOfficePlaylistSavedAgainKeepsItsNoteCinemediaIdsAndSelectedDays() throws Exception {
        String id = UUID.randomUUID().toString();
        ShowInfo2 show = new ShowInfo2(new Vector<ScheduleRow>(), id, "2D", 5400L);
        // The context carries the id string CM-7 and the selected days 1;3, which the final checks
        // read back.
        show.setContext(new TicketData("PACK-1", 1, false, "F-1", null, null, 12, "CM-7", null, null, null, -1,
                null, null, false, null, "1;3"));
        CentralCinemaModel central = new CentralCinemaModel(null, "-2", db);
        central.savePlaylist(id, "Pack central", show, "", (byte) 0, true);
        central.saveSplNote("A note", new BinaryValue(id));
        // The second save follows the note, so the check shows that it keeps the note as well as
        // the context.
        central.savePlaylist(id, "Pack central", show, "", (byte) 0, true);
        // Named in full because a PlaylistDao of the same simple name is in this test's own
        // package.
        ShowInfo2 read = fr.ralvedor.assistant.PlaylistDao.loadPlaylist(db, new BinaryValue(id));
        // getKey carries the note that saveSplNote stored.
        assertEquals("A note", read.getKey());
        assertEquals("CM-7", read.getContext().getCinemediaIds());
        assertEquals("1;3", read.getContext().getCriteriaSelectedDay());
    }
}
