/*
 * Runs a type-2 room's server, a ServeurGDC, against a GdcServerStandIn on a free local port, and
 * checks both what the server returns and what the standIn has recorded. Each test gets a fresh
 * HSQLDB database whose config carries gdcPort, a standIn holding one encrypted CPL titled
 * "Feature" and one macro label, and the server from that room. Tests that play content follow one
 * order: sendCommand stores the playlist, removeEntry loads it, refresh starts it and disconnect
 * stops it. Teardown closes the standIn before it stops the database.
 */
package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of a GDC room (type 2), through Salle.getServer() against the GDC XML stand-in. */
public class GdcServerTest {

    /**
     * Gives each test its own directory for config.properties and the database files, and deletes
     * it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private GdcServerStandIn standIn;
    private ServerLink server;

    @Before
    public void start() throws Exception {
        // The same number goes into the config as gdcPort and into the standIn's constructor,
        // which is how the room's server finds the standIn.
        int port = ServerFixture.freePort();
        Database database = ServerFixture.database(tmp.getRoot(), "gdcPort=" + port + "\n");
        standIn = new GdcServerStandIn(port);
        // addCpl returns the CPL record, and its encrypted flag is set on that record directly.
        standIn.addCpl(ServerFixture.CPL, "Feature").encrypted = true;
        // This single label is what listTracks later returns as the first macro in runsAMacro.
        standIn.labels.add("Lights down");
        // The room is built with the database. getServer chooses the implementation from type 2,
        // and connects asserts that it is a ServeurGDC.
        server = ServerFixture.room(2, database).getServer();
    }

    @After
    public void stop() throws Exception {
        // Closing the standIn frees its port. stopDatabase then stops the HSQLDB server that
        // ServerFixture.database started.
        standIn.close();
        ServerFixture.stopDatabase();
    }

    @Test
    public void connects() {
        assertTrue(server instanceof ServeurGDC);
        assertTrue(server.hasSlot(1000));
    }

    @Test
    public void storesListsLoadsAndPlaysAPlaylist() throws Exception {
        // The playlist is stored on the standIn under its SPL id, and listEntries then reports
        // exactly one entry.
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        assertEquals(ServerFixture.SPL, standIn.shows.keySet().iterator().next());
        assertEquals(1, server.listEntries().size());
        // removeEntry is the call that loads the show on the device, as the standIn's loadedShow
        // confirms.
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        assertEquals(ServerFixture.SPL, standIn.loadedShow);
        // refresh starts playback. The status group is then the CPL inside the playing show.
        server.refresh();
        assertEquals("PLAYING", standIn.state);
        assertEquals(new EncodedText(ServerFixture.CPL), server.getStatus2().getGroup());
        // reconnect pauses and disconnect stops, going by the standIn's state string.
        server.reconnect();
        assertEquals("PAUSED", standIn.state);
        server.disconnect();
        assertEquals("STOPPED", standIn.state);
    }

    @Test
    public void namesTheCompositionAgainWhenItIsReplayedAfterAStop() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        assertEquals("Feature", server.getStatus2().getIdentifier());
        server.disconnect();
        // The status is read once while nothing plays, between the two plays. The second load and
        // refresh must still report "Feature" as the identifier.
        server.getStatus2();
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        assertEquals("Feature", server.getStatus2().getIdentifier());
    }

    @Test
    public void writesTheIssueDateWithOneZoneOffset() {
        // A ContentVersion block carrying the SPL id and a label is put just before EventList, so
        // resolveValue has version data to write the IssueDate with.
        String spl = ServerFixture.spl("Show").replace("<EventList>", "<ContentVersion><Id>urn:uuid:" + ServerFixture.SPL
                + "</Id><LabelText>Show</LabelText></ContentVersion><EventList>");
        String xml = server.resolveValue(spl);
        // The pattern wants exactly one ±hh:mm after the seconds and then the closing tag. A value
        // ending "+01:00" passes; one ending "Z", or "+01:00+01:00", fails. The xml is the
        // assertion message, so a failure prints it.
        assertTrue(xml, xml.matches("(?s).*<IssueDate>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d\\d:\\d\\d</IssueDate>.*"));
    }

    @Test
    public void listsCompositionsAndValidatesThemAgainstTheirKdm() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(false).get(0));
        // One instant serves both checks, so the KDM upload is the only thing that differs between
        // them.
        Date now = Calendar.getInstance().getTime();
        assertFalse(server.isBlocked(new EncodedText(ServerFixture.CPL), now));
        // The uploaded KDM names this CPL and its key window encloses the present, and after the
        // upload isBlocked turns from false to true.
        server.upload(ServerFixture.kdm());
        assertTrue(server.isBlocked(new EncodedText(ServerFixture.CPL), now));
    }

    @Test
    public void uploadsListsAndDeletesAKdm() throws Exception {
        server.upload(ServerFixture.kdm());
        // listChannels lists the uploaded KDMs. The string form of the first one is its MessageId
        // without the urn:uuid prefix.
        LabelValue kdm = server.listChannels().get(0);
        assertEquals(ServerFixture.KDM, kdm.toString());
        // register with a listed KDM deletes it from the device, as the empty standIn.kdms shows.
        server.register(kdm);
        assertTrue(standIn.kdms.isEmpty());
    }

    @Test
    public void validatesAndDeletesAPlaylist() throws Exception {
        server.sendCommand(ServerFixture.spl("Show"), false);
        // Validating the stored playlist must give code 0. addEntry then deletes the playlist from
        // the standIn.
        assertEquals(0, server.createRecord(new BinaryValue(ServerFixture.SPL), new Date(), null).getCode());
        server.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(standIn.shows.isEmpty());
    }

    @Test
    public void schedulesAShow() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 3);
        // The show starts three hours from now and lasts 7200 seconds. The listing window, from
        // now to one day ahead, must include it.
        assertTrue(server.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        // getRoom on a listed schedule entry holds the playlist id.
        assertEquals(new BinaryValue(ServerFixture.SPL), server.listPeriod(from, to, null).get(0).getRoom());
    }

    @Test
    public void queuesAndCancelsAnIngest() throws Exception {
        // createFeature queues an ingest and returns its job. The standIn keeps each ingest as an
        // array whose element 0 is the CPL id, and addFeature with that job removes it again.
        BaseValue job = server.createFeature(ServerFixture.room(2), 0, "/dcp/feature", "CPL", "Feature",
                new EncodedText(ServerFixture.CPL), Calendar.getInstance(), null);
        assertEquals(ServerFixture.CPL, standIn.ingests.values().iterator().next()[0]);
        server.addFeature(job);
        assertTrue(standIn.ingests.isEmpty());
    }

    @Test
    public void runsAMacro() throws Exception {
        MacroBinding macro = server.listTracks().get(0);
        assertEquals("Lights down", macro.getMacro().getKey());
        // computeCode runs the macro and returns 0, and the standIn records the label it received
        // as lastTrigger.
        assertEquals(0, server.computeCode(macro.getMacro()));
        assertEquals("Lights down", standIn.lastTrigger);
    }

    @Test
    public void readsThePlayoutLog() throws Exception {
        // Start and end are both now. Before anything plays, the first log group has no items;
        // after one play, its first item's content is the CPL.
        DateRange day = new DateRange();
        day.setStart(new Date());
        day.setEnd(new Date());
        assertTrue(server.listGroups(day).get(0).getItems().isEmpty());
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        assertEquals(new EncodedText(ServerFixture.CPL), server.listGroups(day).get(0).getItems().get(0).getContent());
    }

    @Test
    public void readsSerialNumberAndCertificate() {
        assertEquals("GDC-SA2100-0042", server.getIdentifier());
        // getCertificate is reached through a cast to ServeurGDC, and the result must equal the
        // standIn's certificate field.
        assertEquals(standIn.certificate, ((ServeurGDC) server).getCertificate());
    }
}
