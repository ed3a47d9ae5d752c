package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.serveurs.doremi.BytesValue;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.doremi.KeyConstants;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of a Doremi room (type 1), through Salle.getServer() against the KLV stand-in. */
public class DoremiServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private KlvServerStandIn standIn;
    private ServerLink server;

    @Before
    public void start() throws Exception {
        int port = ServerFixture.freePort();
        ServerFixture.settings(tmp.getRoot(), "doremiPort=" + port + "\n");
        standIn = new KlvServerStandIn(port);
        // Marking the CPL encrypted gives priority 1 from loadProfile and lets its KDM change
        // isBlocked.
        standIn.addCpl(ServerFixture.CPL, "Feature").encrypted = true;
        standIn.addMacro("Lights down");
        server = ServerFixture.room(1).getServer();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void connects() {
        assertTrue(server instanceof DoremiServer);
        // isReady and hasSlot(1000) both hold right after getServer() connects.
        assertTrue(server.isReady());
        assertTrue(server.hasSlot(1000));
    }

    @Test
    public void storesListsLoadsAndPlaysAPlaylist() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        assertEquals("Evening show", server.listEntries().get(0).getName());
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        ScheduleItem status = server.getStatus2();
        assertEquals(2, status.getType());
        // While playing, the status names the SPL as owner, the CPL as group and the CPL's title
        // "Feature" as identifier.
        assertEquals(new BinaryValue(ServerFixture.SPL), status.getOwner());
        assertEquals(new EncodedText(ServerFixture.CPL), status.getGroup());
        assertEquals("Feature", status.getIdentifier());
        server.reconnect();
        // The status type is expected to go from 2 to 3 after reconnect, then to 1 after
        // disconnect.
        assertEquals(3, server.getStatus2().getType());
        server.disconnect();
        assertEquals(1, server.getStatus2().getType());
    }

    @Test
    public void listsCompositionsAndValidatesThemAgainstTheirKdm() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(true).get(0));
        Date now = Calendar.getInstance().getTime();
        // Before any KDM the CPL counts as available and not blocked; after the upload isBlocked
        // turns true.
        assertTrue(server.isAvailable(new EncodedText(ServerFixture.CPL), now));
        assertFalse(server.isBlocked(new EncodedText(ServerFixture.CPL), now));
        server.upload(ServerFixture.kdm());
        assertTrue(server.isBlocked(new EncodedText(ServerFixture.CPL), now));
    }

    @Test
    public void reportsAnEncryptedCompositionAsEncrypted() throws Exception {
        // The stand-in's feature is encrypted: its CPL info carries the flag 1.
        assertEquals(1, server.loadProfile(new EncodedText(ServerFixture.CPL)).getPriority());
    }

    @Test
    public void uploadsListsAndDeletesAKdm() throws Exception {
        server.upload(ServerFixture.kdm());
        assertEquals(ServerFixture.KDM, server.listChannels().get(0).toString());
        assertEquals(new EncodedText(ServerFixture.CPL), server.listDevices().get(0).getData());
        // The KDM is deleted by the raw bytes of its uuid, and listChannels is empty afterwards.
        server.register(new BytesValue(BinaryReader.uuidStringToBytes(ServerFixture.KDM)));
        assertTrue(server.listChannels().isEmpty());
    }

    @Test
    public void validatesAndDeletesAPlaylist() throws Exception {
        server.sendCommand(ServerFixture.spl("Show"), false);
        // createRecord gives code 5 for the stored SPL here, before addEntry removes it from the
        // list.
        assertEquals(5, server.createRecord(new BinaryValue(ServerFixture.SPL), new Date(), null).getCode());
        server.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(server.listEntries().isEmpty());
    }

    @Test
    public void schedulesAShow() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 3);
        // The show starts three hours ahead, inside the window from now to one day later that
        // listPeriod reads.
        assertTrue(server.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        ScheduleEntry2 session = server.listPeriod(from, to, null).get(0);
        assertEquals(new BinaryValue(ServerFixture.SPL), session.getRoom());
        // The session lasts as long as its playlist: the feature's 144000 frames at 24 fps.
        assertEquals(Long.valueOf(6000), session.getDuration());
    }

    @Test
    public void queuesAndCancelsAnIngest() throws Exception {
        BaseValue job = server.createFeature(ServerFixture.room(1), 0, "/dcp/feature", "hash", "127.0.0.1",
                new EncodedText(ServerFixture.CPL), Calendar.getInstance(), null);
        assertTrue(standIn.jobs.values().iterator().next().xml.contains("/dcp/feature</FileUri>"));
        server.addFeature(job);
        assertTrue(standIn.jobs.isEmpty());
    }

    @Test
    public void runsAMacro() throws Exception {
        MacroBinding macro = server.listTracks().get(0);
        assertEquals("Lights down", macro.getMacro().getKey());
        assertEquals(0, server.computeCode(macro.getMacro()));
        assertEquals("Lights down", standIn.lastMacro);
    }

    @Test
    public void readsThePlayoutLog() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        DateRange day = new DateRange();
        day.setStart(new Date(System.currentTimeMillis() - 86400000L));
        day.setEnd(new Date());
        // The window is the past day up to now, so the playback just run is expected as the first
        // log's first item.
        assertEquals(new EncodedText(ServerFixture.CPL), server.listGroups(day).get(0).getItems().get(0).getContent());
        assertTrue(standIn.log.contains("0c0100"));
    }

    @Test
    public void readsSerialNumberAndCertificate() {
        assertEquals("H0001234", server.getIdentifier());
        assertEquals(standIn.certificate, ((DoremiServer) server).getCertificateInfo(KeyConstants.ONE_BYTE));
    }
}
