package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.barco.standin.BarcoSmsStandIn;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.barco.BarcoTag;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.util.NetUtils;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of a Barco room (type 5), through Salle.getServer() against the SMS stand-in. */
public class BarcoServerTest {

    private static final String SHOW = "<ShowPlaylist><Id>" + ServerFixture.SPL + "</Id><ContentTitleText>Evening show</ContentTitleText>"
            + "<ClipList><Clip><Type>CPL</Type><Id>" + ServerFixture.CPL + "</Id><ContentTitleText>Feature</ContentTitleText>"
            + "<DurationInMilliseconds>7200000</DurationInMilliseconds></Clip></ClipList></ShowPlaylist>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BarcoSmsStandIn standIn;
    private Salle room;
    private ServerLink server;

    @Before
    public void start() throws Exception {
        ServerFixture.settings(tmp.getRoot(), "limitBarcoRequest=0\n");
        NetUtils.trustAllCertificates();
        standIn = new BarcoSmsStandIn("admin", "secret", "BARCO-77");
        standIn.addCpl(ServerFixture.CPL, "Feature", "feature", 172800, 24, 5000000000L, false);
        standIn.cues.put("Lights down", true);
        standIn.projectorMacros.add("Flat");
        room = new Salle(null, "S5", 1, "127.0.0.1", "127.0.0.1", 5, "Salle 5", "127.0.0.1", "", "", "", "", true, true);
        room.setSonyKey("admin");
        room.setSonyPassword("secret");
        server = room.getServer();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void logsInAndGivesTheSerialNumber() {
        assertTrue(((ServeurBarco) server).checkLogin());
        assertTrue(server.isReady());
        assertEquals("BARCO-77", server.getIdentifier());
    }

    @Test
    public void storesSelectsPlaysPausesAndStopsAShow() throws Exception {
        server.sendCommand(SHOW, false);
        assertEquals("Evening show", server.listEntries().get(0).getName());
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        ScheduleItem status = server.getStatus2();
        assertEquals(2, status.getType());
        assertEquals(new BinaryValue(ServerFixture.SPL), status.getOwner());
        assertEquals(new EncodedText(ServerFixture.CPL), status.getGroup());
        server.reconnect();
        assertEquals(3, server.getStatus2().getType());
        server.disconnect();
        assertEquals(1, server.getStatus2().getType());
    }

    @Test
    public void listsAndIngestsCompositions() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(true).get(0));
        assertEquals("Feature", server.loadProfile(new EncodedText(ServerFixture.CPL)).getTitle());
        String other = "0a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d";
        BaseValue job = server.createFeature(room, 0, "/dcp/Trailer/", "Trailer", "Trailer", new EncodedText(other),
                Calendar.getInstance(), "");
        assertTrue(server.filterPlanning(null, null).get(0).isActive());
        assertNotNull(server.findPlanning(null, job));
        assertTrue(server.listServers(true).contains(new EncodedText(other)));
        assertTrue(standIn.jobs.values().iterator().next().url.startsWith("ftp://ftpdcps:icmp@127.0.0.1:43750/"));
    }

    @Test
    public void uploadsListsAndDeletesAKdm() throws Exception {
        server.upload(ServerFixture.kdm());
        LabelValue kdm = server.listChannels().get(0);
        assertEquals(new BarcoTag(ServerFixture.KDM), kdm);
        assertEquals(new EncodedText(ServerFixture.CPL), server.listDevices().get(0).getData());
        assertTrue(server.describeHandle(kdm).contains(ServerFixture.KDM));
        server.register(kdm);
        assertTrue(server.listChannels().isEmpty());
    }

    @Test
    public void schedulesAShowAndDeletesItWithItsSchedule() throws Exception {
        server.sendCommand(SHOW, false);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 2);
        assertTrue(server.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        ScheduleEntry2 entry = server.listPeriod(from, to, null).get(0);
        assertEquals(new BinaryValue(ServerFixture.SPL), entry.getRoom());
        assertEquals(0, entry.getContent().getCode());
        assertEquals(new BinaryValue(ServerFixture.SPL), server.createSession(false, null).getRoom());
        server.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(server.listEntries().isEmpty());
        assertTrue(server.listPeriod(from, to, null).isEmpty());
    }

    @Test
    public void runsCuesAndProjectorMacros() throws Exception {
        assertEquals(2, server.listTracks().size());
        assertEquals(0, server.computeCode(server.listTracks().get(1).getMacro()));
        assertEquals(0, server.computeCode(server.listTracks().get(0).getMacro()));
        assertEquals(4, server.computeCode(new MacroEntry("Unknown cue", 0)));
        assertTrue(standIn.actions.contains("cue:Lights down"));
        assertTrue(standIn.actions.contains("macro:Flat"));
    }

    @Test
    public void exportsTheSecureLogThroughFtp() throws Exception {
        server.sendCommand(SHOW, false);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        server.disconnect();
        DateRange range = new DateRange();
        range.setStart(new Date(System.currentTimeMillis() - 3600000L));
        range.setEnd(new Date(System.currentTimeMillis() + 3600000L));
        Playlist log = server.listGroups(range).get(0);
        // The log carries its report, which names the reporting device.
        assertTrue(log.getName().contains("<DeviceSerial>BARCO-77</DeviceSerial>"));
        assertEquals(new EncodedText(ServerFixture.CPL), log.getItems().get(0).getContent());
        assertFalse(log.getItems().isEmpty());
    }
}
