package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.dolbysoap.SoapConstants;
import fr.ralvedor.tms.serveurs.standin.ImsSoapStandIn;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of a Dolby IMS room (type 10), through Salle.getServer(): playback, macros and
 * sessions over the Doremi KLV protocol, KDMs, ingests, storage, certificates and the deletion of
 * sessions over the IMS SOAP services.
 */
public class DolbyImsServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private KlvServerStandIn klv;
    private ImsSoapStandIn soap;
    private ServerLink server;
    private int klvPort;
    private int soapPort;

    @Before
    public void start() throws Exception {
        klvPort = ServerFixture.freePort();
        soapPort = ServerFixture.freePort();
        ServerFixture.settings(tmp.getRoot(), "doremiPort=" + klvPort + "\nimsSoapPort=" + soapPort + "\n");
        klv = new KlvServerStandIn(klvPort);
        klv.addCpl(ServerFixture.CPL, "Feature");
        klv.addMacro("Lights down");
        soap = new ImsSoapStandIn(soapPort, "manager", "secret", klv);
        Salle room = ServerFixture.room(10);
        room.setSonyKey("manager");
        room.setSonyPassword("secret");
        server = room.getServer();
    }

    @After
    public void stop() throws Exception {
        soap.close();
        klv.close();
    }

    @Test
    public void connectsAndLogsIn() throws Exception {
        assertTrue(server instanceof ServeurDolbyIms);
        assertTrue(server.hasSlot(1000));
        assertTrue(server.getProjector().getTotalSize() > 0);
        // Exactly one SOAP session is expected after connecting, so the calls above reuse one
        // login rather than logging in for each call.
        assertEquals(1, soap.sessions.size());
    }

    @Test
    public void playsAPlaylistOverKlv() throws Exception {
        // The SPL goes over KLV; after removeEntry and refresh the status type is 2, and 1 after
        // disconnect.
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        assertEquals(2, server.getStatus2().getType());
        server.disconnect();
        assertEquals(1, server.getStatus2().getType());
    }

    @Test
    public void uploadsListsAndDeletesAKdmOverSoap() throws Exception {
        server.upload(ServerFixture.kdm());
        LabelValue kdm = server.listChannels().get(0);
        // An IMS KDM handle prints as the KDM's uuid.
        assertEquals(ServerFixture.KDM, kdm.toString());
        server.register(kdm);
        assertTrue(soap.kdms.isEmpty());
    }

    @Test
    public void queuesAndCancelsAnIngestOverSoap() throws Exception {
        BaseValue job = server.createFeature(ServerFixture.room(10), 0, "/dcp/feature", ServerFixture.CPL, "Feature",
                new EncodedText(ServerFixture.CPL), Calendar.getInstance(), null);
        // createFeature queues one SOAP task, and addFeature with the returned job removes it.
        assertEquals(1, soap.tasks.size());
        server.addFeature(job);
        assertTrue(soap.tasks.isEmpty());
    }

    @Test
    public void findsAnIngestQueuedWithoutAnAuditoriumWithItsCpl() throws Exception {
        // The CPL value is null here, yet the task found for the job still carries the fixture CPL
        // as payload and an empty description.
        BaseValue job = server.createFeature(ServerFixture.room(10), 0, "/dcp/feature", ServerFixture.CPL, "Feature", null,
                Calendar.getInstance(), null);
        ScheduleEntry task = server.findPlanning(null, job);
        assertEquals(new EncodedText(ServerFixture.CPL), task.getPayload());
        assertEquals("", task.getDescription());
    }

    @Test
    public void runsAMacroOverKlv() throws Exception {
        server.computeCode(server.listTracks().get(0).getMacro());
        assertEquals("Lights down", klv.lastMacro);
    }

    @Test
    public void deletesASessionScheduledOverKlvFromItsRow() throws Exception {
        // The fixture takes the same port settings and builds room 10 "IMS-1"; try-with-resources
        // closes it even when an assertion fails.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + klvPort + "\nimsSoapPort=" + soapPort + "\n", 10, "IMS-1")) {
            Salle room = fixture.main.getRooms().get(0);
            room.setSonyKey("manager");
            room.setSonyPassword("secret");
            room.getServer().sendCommand(ServerFixture.spl("Evening show"), false);
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            to.add(Calendar.DAY_OF_YEAR, 1);
            Calendar start = Calendar.getInstance();
            start.add(Calendar.HOUR_OF_DAY, 3);
            // Passing fixture.main and the parent server makes the scheduled show appear among the
            // model's schedules read back below.
            room.getServer().scheduleShow(fixture.main, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null,
                    room.getParentServer());
            // The row read back from the schedule, as the week view's delete deletes it.
            room.getServer().sendTo(fixture.main.getModel().getSchedules(room, from, to, false, true).get(0), fixture.main);
            assertTrue(klv.schedules.isEmpty());
            assertTrue(fixture.main.getModel().getSchedules(room, from, to, false, true).isEmpty());
        }
    }

    @Test
    public void deletesASessionRowAfterLoggingInAgain() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + klvPort + "\nimsSoapPort=" + soapPort + "\n", 10, "IMS-1")) {
            Salle room = fixture.main.getRooms().get(0);
            room.setSonyKey("manager");
            room.setSonyPassword("secret");
            room.getServer().sendCommand(ServerFixture.spl("Evening show"), false);
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            to.add(Calendar.DAY_OF_YEAR, 1);
            Calendar start = Calendar.getInstance();
            start.add(Calendar.HOUR_OF_DAY, 3);
            // Same schedule as the test above, so the only change is the expired SOAP sessions.
            room.getServer().scheduleShow(fixture.main, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null,
                    room.getParentServer());
            // The first delete is refused for a lost session and goes through on the retry.
            soap.expireSessions();
            room.getServer().sendTo(fixture.main.getModel().getSchedules(room, from, to, false, true).get(0), fixture.main);
            assertTrue(klv.schedules.isEmpty());
            assertTrue(fixture.main.getModel().getSchedules(room, from, to, false, true).isEmpty());
        }
    }

    @Test
    public void supportsNoNewerFeatureWithoutASoftwareVersion() {
        // A null software version has to make supportsSmartBlack give false.
        soap.mainSoftwareVersion = null;
        assertFalse(((ServeurDolbyIms) server).supportsSmartBlack());
    }

    @Test
    public void readsTheCertificateOverSoap() {
        assertEquals(soap.certificates.get("SMS certificate"), ((ServeurDolbyIms) server).getCertificate(SoapConstants.LEVEL_3));
    }
}
