/*
 * Starts a KlvServerStandIn on a free port holding one CPL, builds a HypervisorFixture whose
 * server port points at it, and adds room "1" with serial SRV-1. The room's server is then sent a
 * ShowPlaylist for SPL that references the CPL. The test opens the client's WebSocket and waits
 * for loginTMS. It sends loadSPL and playSPL addressed by screenid SRV-1, then checks the
 * validatespl answer, the room server's status type and the connection count.
 */
package fr.ralvedor.tms.clientHypervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hypervisor's orders over its WebSocket: the client opens it and logs in, then loads and
 * validates a playlist on a room's server (a Doremi stand-in), answering with the room's id, and
 * plays it.
 */
public class HypervisorSocketTest {

    /**
     * Fixed ids shared by the playlist XML and the JSON actions, so the ids in the answer can be
     * compared.
     */
    private static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    private static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private KlvServerStandIn server;

    @Before
    public void start() throws Exception {
        // Binding port 0 lets the system pick a free port; it is closed at once so the server can
        // bind it.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new KlvServerStandIn(port);
        server.addCpl(CPL, "Feature");
        fixture = new HypervisorFixture(tmp.getRoot(), "doremiPort=" + port + "\n");
        Salle room = fixture.room("1", 1, "SRV-1");
        // The playlist is stored through the room's own server connection, so loadSPL names an SPL
        // the server already holds.
        room.getServer().sendCommand("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ShowPlaylist><Id>urn:uuid:" + SPL
                + "</Id><AnnotationText>Evening</AnnotationText><EventList><Event><ElementList><MainElement><Composition>"
                + "<CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId><AnnotationText>Feature</AnnotationText>"
                + "<IntrinsicDuration>144000</IntrinsicDuration><EditRate>24 1</EditRate></Composition></MainElement>"
                + "</ElementList></Event></EventList></ShowPlaylist>", false);
    }

    @After
    public void stop() throws Exception {
        fixture.close();
        server.close();
    }

    @Test
    public void loadsValidatesAndPlaysAPlaylistOnTheHypervisorsOrder() throws Exception {
        fixture.main.getHypervisorClient().lancerWebSocketHypervisor();
        // Orders are sent only after the login message arrives on the hypervisor side.
        assertNotNull(fixture.hypervisor.awaitReceived("loginTMS", 10000));

        fixture.hypervisor.send("{\"action\":\"loadSPL\",\"screenid\":\"SRV-1\",\"param\":\"" + SPL + "\"}");
        JSONObject answer = new JSONObject(fixture.hypervisor.awaitReceived("validatespl", 10000));
        // The room is named by its server serial on both sides: the answer's screenid equals the
        // serial sent.
        assertEquals("SRV-1", answer.getString("screenid"));
        assertEquals(SPL, answer.getString("splid"));

        fixture.hypervisor.send("{\"action\":\"playSPL\",\"screenid\":\"SRV-1\"}");
        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to 10 seconds until the status type is 2; the assertion after
        // the loop reports a failure.
        while (fixture.main.findRoomBySerial("SRV-1").getServer().getStatus2().getType() != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(2, fixture.main.findRoomBySerial("SRV-1").getServer().getStatus2().getType());
        // The whole exchange must have used a single connection.
        assertTrue(fixture.hypervisor.connections() == 1);
    }
}
