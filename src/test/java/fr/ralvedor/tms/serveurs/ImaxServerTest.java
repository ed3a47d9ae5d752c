/*
 * Runs type-9 and type-12 rooms against a KlvServerStandIn whose free port goes into the config as
 * imaxPort. No database is started: settings only writes and loads config.properties, and the
 * rooms are built without a database. Each test sees the one CPL and the one macro seeded in
 * start.
 */
package fr.ralvedor.tms.serveurs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.serveurs.doremi.imax.ImaxIngestServer;
import fr.ralvedor.tms.serveurs.doremi.imax.ServeurImax;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of IMAX rooms (types 9 and 12), through Salle.getServer() against the KLV stand-in on imaxPort. */
public class ImaxServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private KlvServerStandIn standIn;
    private ServerLink server;

    @Before
    public void start() throws Exception {
        int port = ServerFixture.freePort();
        // Written and loaded before the room's server is created.
        ServerFixture.settings(tmp.getRoot(), "imaxPort=" + port + "\n");
        standIn = new KlvServerStandIn(port);
        standIn.addCpl(ServerFixture.CPL, "Feature");
        standIn.addMacro("Lights down");
        // Type 9 is the room that every test after the connection check works with.
        server = ServerFixture.room(9).getServer();
    }

    @After
    public void stop() throws Exception {
        // Only the standIn is closed, since these tests never start a database.
        standIn.close();
    }

    @Test
    public void connectsOnTheImaxPort() {
        assertTrue(server instanceof ServeurImax);
        assertTrue(server.hasSlot(1000));
        // A type-12 room on the same port gives an ImaxIngestServer, which must also reach the
        // standIn.
        assertTrue(ServerFixture.room(12).getServer() instanceof ImaxIngestServer);
        assertTrue(ServerFixture.room(12).getServer().hasSlot(1000));
    }

    @Test
    public void storesLoadsAndPlaysAPlaylist() throws Exception {
        server.sendCommand(ServerFixture.spl("Evening show"), false);
        assertEquals("Evening show", server.listEntries().get(0).getName());
        server.removeEntry(new BinaryValue(ServerFixture.SPL));
        server.refresh();
        // The status type is 2 after load and refresh, and 1 after disconnect.
        assertEquals(2, server.getStatus2().getType());
        server.disconnect();
        assertEquals(1, server.getStatus2().getType());
    }

    @Test
    public void listsCompositionsAndKdms() throws Exception {
        assertEquals(new EncodedText(ServerFixture.CPL), server.listServers(true).get(0));
        server.upload(ServerFixture.kdm());
        assertEquals(ServerFixture.KDM, server.listChannels().get(0).toString());
    }

    @Test
    public void runsAMacro() throws Exception {
        MacroBinding macro = server.listTracks().get(0);
        // The return value of computeCode is not checked here. Only the macro name that the
        // standIn recorded is.
        server.computeCode(macro.getMacro());
        assertEquals("Lights down", standIn.lastMacro);
    }

    @Test
    public void readsSerialNumber() {
        // The serial number comes from the standIn's answer.
        assertEquals("H0001234", server.getIdentifier());
    }
}
