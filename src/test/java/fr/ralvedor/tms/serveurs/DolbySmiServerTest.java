package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.standin.SmiServerStandIn;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of a Dolby SMI room (type 3), through Salle.getServer() against the SMI stand-in. */
public class DolbySmiServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SmiServerStandIn standIn;
    private ServerLink server;

    @Before
    public void start() throws Exception {
        int port = ServerFixture.freePort();
        ServerFixture.settings(tmp.getRoot(), "smiPort=" + port + "\n");
        standIn = new SmiServerStandIn(port, "manager", "secret", "DSS-000123");
        // The CPL is flagged encrypted, which is the case checked against its KDM in
        // listsCompositionsAndValidatesThemAgainstTheirKdm.
        standIn.addCpl(ServerFixture.CPL, "Feature").encrypted = true;
        standIn.macros.add("Lights down");
        standIn.certificate = "-----BEGIN CERTIFICATE-----\nSMI\n-----END CERTIFICATE-----";
        server = ServerFixture.room(3).getServer();
        // The room passes its API login through these two setters (Salle.setSonyKey / setSonyPassword).
        server.setDirectory("manager");
        server.setServerName("secret");
    }

    @After
    public void stop() {
        standIn.close();
    }

    @Test
    public void connectsAndLogsIn() {
        assertTrue(server instanceof DolbySmiServer);
        assertTrue(server.hasSlot(1000));
        assertTrue(server.isReady());
        standIn.expireSessions();
        assertEquals("DSS-000123", server.getIdentifier());
    }

    /** A room saved with its API login, as the wizard saves it, logs in from its row and lists its CPLs. */
    @Test
    public void aRoomReadFromItsRowLogsInWithItsApiLogin() throws Exception {
        Database database = ServerFixture.database(tmp.getRoot(), "smiPort=" + standIn.getPort() + "\n");
        try {
            Salle room = ServerFixture.room(3, database);
            room.setSonyKey("manager");
            room.setSonyPassword("secret");
            ArrayList<Salle> added = new ArrayList<Salle>();
            added.add(room);
            ArrayList<Integer> indexes = new ArrayList<Integer>();
            indexes.add(0);
            // Saves the room as new, with the first and third lists empty, the room in the second
            // and index 0 in the fourth; loadSalles then rebuilds it with its login.
            database.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
            assertEquals(new EncodedText(ServerFixture.CPL), database.loadSalles().get(0).getServer().listServers(false).get(0));
        } finally {
            // The database is stopped even when the assertion fails, because this class has no
            // @After that stops it.
            ServerFixture.stopDatabase();
        }
    }

    @Test
    public void storesListsLoadsAndPlaysAPlaylist() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        assertEquals("Evening show", server.listEntries().get(0).getName());
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        assertEquals(2, standIn.state);
        assertEquals(2, server.getStatus2().getType());
        server.reconnect();
        assertEquals(3, standIn.state);
        server.disconnect();
        assertEquals(1, standIn.state);
    }

    @Test
    public void listsCompositionsAndValidatesThemAgainstTheirKdm() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(false).get(0));
        Date now = Calendar.getInstance().getTime();
        // isBlocked gives false for the encrypted CPL before the KDM is uploaded and true after.
        assertFalse(server.isBlocked(new EncodedText(ServerFixture.CPL), now));
        server.upload(ServerFixture.kdm());
        assertTrue(server.isBlocked(new EncodedText(ServerFixture.CPL), now));
    }

    @Test
    public void uploadsListsAndDeletesAKdm() throws Exception {
        server.upload(ServerFixture.kdm());
        LabelValue kdm = server.listChannels().get(0);
        assertEquals(ServerFixture.KDM, kdm.toString());
        // The listed device data names the CPL that the uploaded KDM covers.
        assertEquals(new EncodedText(ServerFixture.CPL), server.listDevices().get(0).getData());
        server.register(kdm);
        assertTrue(standIn.kdms.isEmpty());
    }

    @Test
    public void validatesAndDeletesAPlaylist() throws Exception {
        server.sendCommand(ServerFixture.spl("Show"), false);
        server.createRecord(new BinaryValue(ServerFixture.SPL), new Date(), null);
        server.addEntry(new BinaryValue(ServerFixture.SPL));
        assertTrue(standIn.spls.isEmpty());
    }

    @Test
    public void schedulesAShow() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 3);
        assertTrue(server.scheduleShow(null, new BinaryValue(ServerFixture.SPL), start.getTime(), false, "Evening show", 7200, null, null));
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        // The show starts in three hours, which is inside the window from now to one day later.
        assertEquals(new BinaryValue(ServerFixture.SPL), server.listPeriod(from, to, null).get(0).getRoom());
    }

    @Test
    public void queuesAndCancelsAnIngest() throws Exception {
        BaseValue job = server.createFeature(ServerFixture.room(3), 0, "/dcp/feature", "hash", "127.0.0.1",
                new EncodedText(ServerFixture.CPL), Calendar.getInstance(), null);
        assertEquals(1, standIn.ingests.size());
        server.addFeature(job);
        assertTrue(standIn.ingests.isEmpty());
    }

    @Test
    public void runsAMacro() throws Exception {
        MacroBinding macro = server.listTracks().get(0);
        assertEquals("Lights down", macro.getMacro().getKey());
        server.computeCode(macro.getMacro());
        assertEquals("Lights down", standIn.lastMacro);
    }

    @Test
    public void exportsThePlayoutLogToTheLibrary() throws Exception {
        ((DolbySmiServer) server).setLibrary(new ServerConfig("LIB", "Library", "127.0.0.1", "127.0.0.1", "ftp", "ftp", "/", "/"));
        DateRange day = new DateRange();
        day.setStart(new Date(System.currentTimeMillis() - 86400000L));
        day.setEnd(new Date());
        server.listGroups(day);
        assertEquals(1, standIn.exports.size());
    }

    @Test
    public void readsSerialNumberAndCertificate() throws Exception {
        assertEquals("DSS-000123", server.getIdentifier());
        // getCertificate returns the PEM text set in start() unchanged.
        assertEquals(standIn.certificate, ((DolbySmiServer) server).getCertificate());
    }

    /** The switch-on action sends the wake-on-LAN packet of the room's MAC address to its network's broadcast address. */
    @Test
    public void switchOnWakesTheServerAtTheRoomsMacAddress() throws Exception {
        Salle room = ServerFixture.room(3);
        room.setSubnetMask("255.255.255.255");
        room.setMacAddress("00:11:22:33:44:55");
        room.setSonyKey("manager");
        room.setSonyPassword("secret");
        // Port 9 on loopback; the five-second timeout makes receive throw instead of hanging if no
        // packet comes.
        try (DatagramSocket listener = new DatagramSocket(9, InetAddress.getByName("127.0.0.1"))) {
            listener.setSoTimeout(5000);
            DolbySmiServer smi = (DolbySmiServer) room.getServer();
            // Adding back the room's first element is what starts the switch-on and sends the
            // packet.
            smi.addElement(smi.getElements().get(0));
            DatagramPacket packet = new DatagramPacket(new byte[200], 200);
            listener.receive(packet);
            // 102 bytes = 6 bytes of 0xFF + 16 copies of the 6-byte MAC (6 + 96), so the last
            // byte, index 101, is the MAC's last byte, 0x55.
            assertEquals(102, packet.getLength());
            assertEquals((byte) 0x55, packet.getData()[101]);
        }
    }
}
