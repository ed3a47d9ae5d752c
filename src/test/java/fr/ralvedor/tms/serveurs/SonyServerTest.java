/*
 * Drives a type-8 room's server, a ServeurSony, against a SonySmsStandIn that must bind port 443.
 * When that bind fails, the test is skipped through Assume rather than failed. The room gets the
 * same key and password the standIn was built with, and NetUtils.trustAllCertificates runs before
 * getServer. Only the ingest test starts a database, and stop calls stopDatabase every time, which
 * does nothing when none was started.
 */
package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.Sony.ImportJobHandle;
import fr.ralvedor.tms.serveurs.Sony.KdmHandle;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.util.NetUtils;

import java.net.BindException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;

import net.sony.standin.SonySmsStandIn;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of a Sony room (type 8), through Salle.getServer() against the SMS stand-in, which
 * takes the device's fixed HTTPS port 443 (the test is skipped where that port cannot be bound).
 */
public class SonyServerTest {

    /**
     * A playlist in the Sony namespace with one two-hour CPLEvent at offset zero. Its Title is
     * what listEntries reports as the name, and its ids reuse the fixture's SPL and CPL.
     */
    private static final String SPL_XML = "<ShowPlaylist xmlns=\"http://xmlns.sony.net/d-cinema/spl/2006\"><Id>urn:uuid:"
            + ServerFixture.SPL + "</Id><Duration>02:00:00.000</Duration><Metadata><Title>Evening show</Title></Metadata>"
            + "<Content><CPLEvent><Id>urn:uuid:" + ServerFixture.CPL + "</Id><Offset>00:00:00.000</Offset>"
            + "<Duration>02:00:00.000</Duration></CPLEvent></Content></ShowPlaylist>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SonySmsStandIn standIn;
    private ServerLink server;

    @Before
    public void start() throws Exception {
        try {
            // The constructor binds the port. On BindException, assumeNoException skips the test
            // and standIn stays null.
            standIn = new SonySmsStandIn("showmgr", "secret", "SONY-8");
        } catch (BindException e) {
            Assume.assumeNoException(e);
        }
        standIn.addCpl(ServerFixture.CPL, "Feature", "Feature", 7200000L, 24, false);
        // "House lights" is the control that runsAutomationCommands looks for among listTracks.
        standIn.gpioControls.add("House lights");
        // Built without a database. Unlike ServerFixture.room, the second address field is also
        // 127.0.0.1.
        Salle room = new Salle(null, "S8", 1, "127.0.0.1", "127.0.0.1", 8, "Salle 8", "127.0.0.1", "", "", "", "", true, true);
        // The temp folder becomes logsFolder, with backslashes turned into forward slashes so a
        // Windows path holds none in config.properties.
        ServerFixture.settings(tmp.getRoot(), "logsFolder=" + tmp.getRoot().getPath().replace('\\', '/') + "\n");
        NetUtils.trustAllCertificates();
        // These credentials match the standIn's constructor arguments, and login depends on them.
        room.setSonyKey("showmgr");
        room.setSonyPassword("secret");
        server = room.getServer();
    }

    @After
    public void stop() {
        // standIn is null when start skipped the test after a failed bind.
        if (standIn != null) {
            standIn.close();
        }
        ServerFixture.stopDatabase();
    }

    @Test
    public void logsInAndGivesTheSerialNumber() {
        // login is called directly through the ServeurSony cast. The serial matches the third
        // constructor argument of the standIn.
        assertTrue(((ServeurSony) server).login());
        assertEquals("SONY-8", server.getIdentifier());
    }

    @Test
    public void storesPlaysPausesAndStopsAShowPlaylist() throws Exception {
        server.sendCommand(SPL_XML, true);
        assertEquals("Evening show", server.listEntries().get(0).getName());
        // After removeEntry loads the show, the status gives type 2, the SPL as owner, the CPL as
        // group and its title as identifier.
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        ScheduleItem status = server.getStatus2();
        assertEquals(2, status.getType());
        assertEquals(new BinaryValue(ServerFixture.SPL), status.getOwner());
        assertEquals(new EncodedText(ServerFixture.CPL), status.getGroup());
        assertEquals("Feature", status.getIdentifier());
        // reconnect gives type 3 and refresh brings back type 2. disconnect leaves the standIn
        // "Stopped", and addEntry then deletes the playlist.
        server.reconnect();
        assertEquals(3, server.getStatus2().getType());
        server.refresh();
        assertEquals(2, server.getStatus2().getType());
        server.disconnect();
        assertEquals("Stopped", standIn.playState);
        server.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(server.listEntries().isEmpty());
    }

    @Test
    public void listsCompositionsAndDeletesOne() throws Exception {
        // listServers(true) lists CPL ids, and listSchedules(true) carries each composition's
        // title in its details.
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(true).get(0));
        assertEquals("Feature", server.listSchedules(true).get(0).getDetails().getTitle());
        assertTrue(server.isAvailable(new EncodedText(ServerFixture.CPL), new Date()));
        // applyProfile with a CPL id deletes that composition from the standIn.
        server.applyProfile(new EncodedText(ServerFixture.CPL));
        assertTrue(standIn.cpls.isEmpty());
    }

    @Test
    public void uploadsListsAndDeletesAKdm() throws Exception {
        server.upload(ServerFixture.kdm());
        LabelValue kdm = server.listChannels().get(0);
        // The first listed KDM must equal a KdmHandle built from the KDM id. listDevices pairs it
        // with the CPL it unlocks.
        assertEquals(new KdmHandle(ServerFixture.KDM), kdm);
        assertEquals(new EncodedText(ServerFixture.CPL), server.listDevices().get(0).getData());
        // register with the listed handle deletes the KDM, leaving listChannels empty.
        server.register(kdm);
        assertTrue(server.listChannels().isEmpty());
    }

    @Test
    public void schedulesListsAndDeletesAShow() throws Exception {
        server.sendCommand(SPL_XML, true);
        Calendar start = Calendar.getInstance();
        // The show starts one day ahead, inside the three-day listing window opened below.
        start.add(Calendar.DAY_OF_YEAR, 1);
        assertTrue(server.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 3);
        ScheduleEntry2 entry = server.listPeriod(from, to, null).get(0);
        assertEquals(new BinaryValue(ServerFixture.SPL), entry.getRoom());
        // createSession(false, null) must also report the scheduled show's playlist.
        assertEquals(new BinaryValue(ServerFixture.SPL), server.createSession(false, null).getRoom());
        // sendTo with the listed entry removes it from the standIn's schedule.
        server.sendTo(entry, null);
        assertTrue(standIn.schedule.isEmpty());
    }

    @Test
    public void runsAutomationCommands() throws Exception {
        MacroBinding lights = null;
        // The binding is searched for by key rather than taken at index 0, so other entries in the
        // list do not matter. If no key matches, lights stays null.
        for (MacroBinding b : server.listTracks()) {
            if ("House lights".equals(b.getMacro().getKey())) {
                lights = b;
            }
        }
        assertEquals(0, server.computeCode(lights.getMacro()));
        MacroEntry unknown = new MacroEntry("Unknown", 0);
        unknown.setValue("Unknown");
        // A command the standIn does not know returns 4, and only "House lights" reaches
        // standIn.commands.
        assertEquals(4, server.computeCode(unknown));
        assertEquals("House lights", standIn.commands.get(0));
    }

    @Test
    public void readsTheAuditLog() throws Exception {
        server.sendCommand(SPL_XML, true);
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        DateRange range = new DateRange();
        // 86400000 ms is 24 × 3600 × 1000, so the range covers the last 24 hours, including the
        // load just made.
        range.setStart(new Date(System.currentTimeMillis() - 86400000L));
        range.setEnd(new Date());
        Playlist log = server.listGroups(range).get(0);
        // The log carries its report, which names the reporting device.
        assertTrue(log.getName().contains("<DeviceSerial>SONY-8</DeviceSerial>"));
        assertFalse(log.getItems().isEmpty());
        assertEquals(new EncodedText(ServerFixture.CPL), log.getItems().get(0).getContent());
    }

    @Test
    public void ingestsACompositionFromTheLibraryInventory() throws Exception {
        // Started only here, with no extra settings, and stopped by stop.
        Database database = ServerFixture.database(tmp.getRoot(), "");
        // The library server configuration that createFeature gets as its source.
        ServerConfig library = new ServerConfig("LIB", "Library", "127.0.0.1", "127.0.0.1", "ftp", "ftp", "ftp", "ftp");
        // The library inventory row, as CplDao.updateCpls writes it.
        try (Connection c = database.getConnection()) {
            PreparedStatement row = c.prepareStatement("INSERT INTO inventaire (cplID, LibrairieID, ContenuValide, cheminCpl, cheminPkl, pklid) VALUES (?, ?, ?, ?, ?, ?)");
            row.setString(1, ServerFixture.CPL);
            row.setString(2, "LIB");
            row.setBoolean(3, true);
            row.setString(4, "/dcp/Feature/CPL.xml");
            row.setString(5, "/dcp/Feature/PKL.xml");
            row.setString(6, ServerFixture.SPL);
            row.executeUpdate();
        }
        Salle room = new Salle(database, "S8", 1, "127.0.0.1", "127.0.0.1", 8, "Salle 8", "127.0.0.1", "", "", "", "", true, true);
        room.setSonyKey("showmgr");
        room.setSonyPassword("secret");
        // The room carries the database that holds the inventory row for LIB. The returned job
        // must be ImportJobHandle "1", and the standIn's job 1 has "Feature" at index 1.
        BaseValue job = room.getServer().createFeature(library, 0, "/dcp/Feature", "Library", "Feature", new EncodedText(ServerFixture.CPL), Calendar.getInstance(), "");
        assertEquals(new ImportJobHandle("1"), job);
        assertEquals("Feature", standIn.importJobs.get("1")[1]);
    }
}
