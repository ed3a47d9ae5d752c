package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.christiedigital.standin.ChristieStandIn;

import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie3;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie4;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of Christie IMB-S3 and IMB-S4 rooms (types 7 and 11), through Salle.getServer()
 * against the extended-TLV stand-in on port 5001.
 */
public class ChristieSeries34ServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ChristieStandIn standIn;
    private ServerLink s3;
    private Database database;

    @Before
    public void start() throws Exception {
        database = ServerFixture.database(tmp.getRoot(), "");
        standIn = ChristieServerTest.standIn();
        s3 = ChristieServerTest.server(7, database);
    }

    @After
    public void stop() throws Exception {
        standIn.close();
        ServerFixture.stopDatabase();
    }

    @Test
    public void logsInAndReadsTheStatusItems() throws Exception {
        assertTrue(s3 instanceof ServeurChristieSerie3);
        assertEquals("CHRISTIE-4", s3.getIdentifier());
        assertEquals("3.1.0", s3.getVersion());
        assertEquals(1, s3.readStatusByte());
        s3.writeStatusByte((byte) 0);
        assertFalse(standIn.scheduleEnabled);
    }

    @Test
    public void readsTheServerClockToTheSecond() throws Exception {
        assertTrue(Math.abs(s3.getLastUpdate().getTime() - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void storesLoadsAndPlaysAPlaylist() throws Exception {
        s3.sendCommand(ChristieServerTest.PLAYLIST, false);
        assertEquals("Evening show", s3.listEntries().get(0).getName());
        s3.removeEntry(new BinaryValue(ServerFixture.SPL));
        Thread.sleep(1100);
        s3.refresh();
        Thread.sleep(1100);
        ScheduleItem status = s3.getStatus2();
        assertEquals(2, status.getType());
        assertEquals(new BinaryValue(ServerFixture.SPL), status.getOwner());
        assertEquals(new EncodedText(ServerFixture.CPL), status.getGroup());
        assertEquals("Feature", status.getIdentifier());
        s3.disconnect();
        assertEquals(0, standIn.playState);
    }

    @Test
    public void listsCompositionsAndKdms() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), s3.listServers(true).get(0));
        assertEquals("Feature", s3.loadProfile(new EncodedText(ServerFixture.CPL)).getTitle());
        s3.upload(ServerFixture.kdm());
        LabelValue kdm = s3.listChannels().get(0);
        assertEquals(new EncodedText(ServerFixture.CPL), s3.listDevices().get(0).getData());
        s3.register(kdm);
        assertTrue(standIn.kdms.isEmpty());
    }

    @Test
    public void schedulesAndDeletesAPlaylist() throws Exception {
        s3.sendCommand(ChristieServerTest.PLAYLIST, false);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 3);
        assertTrue(s3.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(new BinaryValue(ServerFixture.SPL), s3.listPeriod(from, to, null).get(0).getRoom());
        s3.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(s3.listEntries().isEmpty());
    }

    @Test
    public void startsARemoteIngestFromALibrary() throws Exception {
        Salle library = new Salle(database, "L", 2, "127.0.0.1", "", 7, "Library", "127.0.0.1", "", "", "", "", true, true);
        s3.createFeature(library, 0, "Trailer", "Trailer", "/dcp/Trailer", new EncodedText(ServerFixture.CPL), Calendar.getInstance(), "");
        assertEquals("Trailer", standIn.ingests.get(1).title);
    }

    @Test
    public void runsAutomationScripts() throws Exception {
        assertEquals(0, s3.computeCode(s3.listTracks().get(0).getMacro()));
        assertEquals(4, s3.computeCode(new MacroEntry("Unknown", 0)));
        assertEquals("Lights down", standIn.executed.get(0));
    }

    @Test
    public void series4SkipsAndReadsThePlayoutLog() throws Exception {
        ServerLink s4 = ChristieServerTest.server(11, database);
        assertTrue(s4 instanceof ServeurChristieSerie4);
        s4.sendCommand(ChristieServerTest.PLAYLIST, false);
        s4.removeEntry(new BinaryValue(ServerFixture.SPL));
        s4.refresh();
        s4.unlock();
        s4.disconnect();
        DateRange range = new DateRange();
        range.setStart(new Date(System.currentTimeMillis() - 86400000L));
        range.setEnd(new Date());
        Playlist log = s4.listGroups(range).get(0);
        // The log carries its report, which names the reporting device.
        assertTrue(log.getName().contains("<DeviceSerial>CHRISTIE-4</DeviceSerial>"));
        assertEquals(new EncodedText(ServerFixture.CPL), log.getItems().get(0).getContent());
    }

    /** A playout log that the IMB-S4 never reports ready fails the read instead of waiting for ever. */
    @Test(timeout = 200000)
    public void series4GivesUpOnAPlayoutLogNeverReady() throws Exception {
        ServerLink s4 = ChristieServerTest.server(11, database);
        standIn.logReady = "0";
        DateRange range = new DateRange();
        range.setStart(new Date(System.currentTimeMillis() - 86400000L));
        range.setEnd(new Date());
        try {
            s4.listGroups(range);
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("135"));
        }
    }

    @Test
    public void series4StartsARemoteIngestFromALibrary() throws Exception {
        ServerLink s4 = ChristieServerTest.server(11, database);
        Salle library = new Salle(database, "L", 2, "127.0.0.1", "", 11, "Library", "127.0.0.1", "", "", "", "", true, true);
        s4.createFeature(library, 0, "Trailer", "Trailer", "/dcp/Trailer", new EncodedText(ServerFixture.CPL), Calendar.getInstance(), "");
        assertEquals("Trailer", standIn.ingests.get(1).title);
    }
}
