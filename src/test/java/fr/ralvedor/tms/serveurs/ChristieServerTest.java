package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.christiedigital.standin.ChristieStandIn;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.CplKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of a Christie IMB-S2 room (type 4), through Salle.getServer() against the TLV
 * stand-in on port 4502. The room's library is not reachable, so names come from the server.
 */
public class ChristieServerTest {

    /**
     * The playlist XML sent with sendCommand: its id is "playlist_" plus the fixture SPL id, and
     * its one entry points at the fixture CPL as a urn:uuid. The entry Duration and TotalRunLength
     * equal the 7200000L given to addCpl in standIn().
     */
    static final String PLAYLIST = "<CDSPlaylist><Id>playlist_" + ServerFixture.SPL + "</Id><AnnotationText>Evening show"
            + "</AnnotationText><EntryList><Entry><Id>9d8c7b6a-5f4e-4d3c-8b2a-1f0e9d8c7b6a</Id><AnnotationText>Feature"
            + "</AnnotationText><CompositionId>urn:uuid:" + ServerFixture.CPL + "</CompositionId><Duration>7200000</Duration>"
            + "</Entry></EntryList><TotalRunLength>7200000</TotalRunLength></CDSPlaylist>";

    /**
     * Gives each test its own root for the fixture database, so no test sees rows from another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ChristieStandIn standIn;
    private ServerLink server;
    private Database database;

    static ChristieStandIn standIn() throws Exception {
        ChristieStandIn standIn = new ChristieStandIn("service", "secret", "CHRISTIE-4");
        standIn.addCpl(ServerFixture.CPL, "Feature", "feature", 7200000L, 24, false);
        standIn.macros.add("Lights down");
        return standIn;
    }

    static ServerLink server(int type, Database database) {
        Salle room = new Salle(database, "S" + type, 1, "127.0.0.1", "", type, "Salle " + type, "127.0.0.1", "", "", "", "", true, true);
        room.setSonyKey("service");
        room.setSonyPassword("secret");
        return room.getServer();
    }

    @Before
    public void start() throws Exception {
        // The database has to exist before server(), because the Salle built there takes it as its
        // first argument.
        database = ServerFixture.database(tmp.getRoot(), "");
        standIn = standIn();
        server = server(4, database);
    }

    @After
    public void stop() throws Exception {
        standIn.close();
        ServerFixture.stopDatabase();
    }

    @Test
    public void logsInAndGivesTheSerialNumber() {
        // getServer() picks the implementation from the room type, so type 4 must yield
        // ChristieServer.
        assertTrue(server instanceof ChristieServer);
        assertEquals("CHRISTIE-4", server.getIdentifier());
        assertTrue(server.isReady());
    }

    @Test
    public void aWrongPasswordGetsNoCompositions() {
        // Same room as server(4, ...) builds, but with the wrong password.
        Salle room = new Salle(database, "S4", 1, "127.0.0.1", "", 4, "Salle 4", "127.0.0.1", "", "", "", "", true, true);
        room.setSonyKey("service");
        room.setSonyPassword("wrong");
        try {
            // fail throws an AssertionError, which the catch of Exception does not stop, so the
            // test passes only when listServers itself throws.
            fail("listed " + room.getServer().listServers(true));
        } catch (Exception refused) {
            // the refused request brings no content document
        }
    }

    @Test
    public void storesLoadsPlaysPausesAndUnloadsAPlaylist() throws Exception {
        // The playlist has to be stored before it can be listed, loaded or played.
        server.sendCommand(PLAYLIST, false);
        assertEquals("Evening show", server.listEntries().get(0).getName());
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        // After removeEntry and refresh, the status names the fixture SPL as owner and the fixture
        // CPL as group.
        ScheduleItem status = server.getStatus2();
        assertEquals(2, status.getType());
        assertEquals(new BinaryValue(ServerFixture.SPL), status.getOwner());
        assertEquals(new EncodedText(ServerFixture.CPL), status.getGroup());
        server.reconnect();
        // The status type is expected to go from 2 to 3 after reconnect, then to 1 after
        // disconnect, in the order of the test's name.
        assertEquals(3, server.getStatus2().getType());
        server.disconnect();
        assertEquals(1, server.getStatus2().getType());
        // addEntry with the SPL id leaves listEntries empty.
        server.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(server.listEntries().isEmpty());
    }

    @Test
    public void listsCompositionsAndIngestsOne() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(true).get(0));
        assertEquals("Feature", server.loadProfile(new EncodedText(ServerFixture.CPL)).getTitle());
        assertEquals(24.0, server.loadProfile(new EncodedText(ServerFixture.CPL)).getFrameRate(), 0.0);
        // A second room serves as the library given to createFeature; it needs no login of its
        // own.
        Salle library = new Salle(database, "L", 2, "127.0.0.1", "", 4, "Library", "127.0.0.1", "", "", "", "", true, true);
        BaseValue job = server.createFeature(library, 0, "/dcp/Trailer", "127.0.0.1", "Trailer", new EncodedText(ServerFixture.CPL),
                Calendar.getInstance(), "");
        assertNotNull(server.findPlanning(null, job));
        assertEquals("Trailer", standIn.ingests.get(1).title);
    }

    @Test
    public void aRefusedIngestStatusKeepsTheIngestRecords() throws Exception {
        Salle library = new Salle(database, "L", 2, "127.0.0.1", "", 4, "Library", "127.0.0.1", "", "", "", "", true, true);
        BaseValue job = server.createFeature(library, 0, "/dcp/Trailer", "127.0.0.1", "Trailer", new EncodedText(ServerFixture.CPL),
                Calendar.getInstance(), "");
        // Shares the id "S4" with the working server, so both look at the same room's records.
        Salle room = new Salle(database, "S4", 1, "127.0.0.1", "", 4, "Salle 4", "127.0.0.1", "", "", "", "", true, true);
        room.setSonyKey("service");
        room.setSonyPassword("wrong");
        // The refused status read gives an empty list back instead of throwing.
        assertTrue(room.getServer().filterPlanning(database, new ArrayList<ScheduleEntry>()).isEmpty());
        // still recorded: the entry is not flagged as unknown to the TMS
        assertFalse(server.findPlanning(database, job).isEnabled());
    }

    @Test
    public void uploadsListsAndDeletesAKdm() throws Exception {
        server.upload(ServerFixture.kdm());
        LabelValue kdm = server.listChannels().get(0);
        // Christie KDMs come back as CplKey values, equal to one built from the fixture KDM id.
        assertEquals(new CplKey(ServerFixture.KDM), kdm);
        assertEquals(new EncodedText(ServerFixture.CPL), server.listDevices().get(0).getData());
        assertTrue(server.describeHandle(kdm).contains(ServerFixture.KDM));
        // register with the listed KDM removes it, leaving listChannels empty.
        server.register(kdm);
        assertTrue(server.listChannels().isEmpty());
    }

    @Test
    public void schedulesAValidatedPlaylist() throws Exception {
        server.sendCommand(PLAYLIST, false);
        Calendar start = Calendar.getInstance();
        // Three hours ahead falls inside the window from now to one day later that listPeriod
        // reads below.
        start.add(Calendar.HOUR_OF_DAY, 3);
        // 7200 seconds is the same two hours as the playlist's 7200000 ms run length.
        assertTrue(server.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        ScheduleEntry2 entry = server.listPeriod(from, to, null).get(0);
        assertEquals(new BinaryValue(ServerFixture.SPL), entry.getRoom());
        assertEquals(0, entry.getContent().getCode());
        assertEquals(new BinaryValue(ServerFixture.SPL), server.createSession(false, null).getRoom());
        standIn.cpls.clear();
        assertEquals(4, server.createRecord(new BinaryValue(ServerFixture.SPL), start.getTime(), null).getCode());
    }

    @Test
    public void runsMacros() throws Exception {
        MacroBinding lights = server.listTracks().get(0);
        // A known macro gives code 0, an unknown name gives 4, and only the known one is expected
        // first among the executed macros.
        assertEquals(0, server.computeCode(lights.getMacro()));
        assertEquals(4, server.computeCode(new MacroEntry("Unknown", 0)));
        assertEquals("Lights down", standIn.executed.get(0));
    }

    @Test
    public void downloadsThePlayoutLogs() throws Exception {
        server.sendCommand(PLAYLIST, false);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        server.disconnect();
        DateRange range = new DateRange();
        // One day either side of now, 86400000 ms each, so the window holds the playback just run.
        range.setStart(new Date(System.currentTimeMillis() - 86400000L));
        range.setEnd(new Date(System.currentTimeMillis() + 86400000L));
        // The first log's first item plays the fixture CPL.
        Playlist log = server.listGroups(range).get(0);
        assertFalse(log.getItems().isEmpty());
        assertEquals(new EncodedText(ServerFixture.CPL), log.getItems().get(0).getContent());
    }
}
