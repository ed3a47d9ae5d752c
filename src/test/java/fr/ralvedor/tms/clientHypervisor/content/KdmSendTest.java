/*
 * Checks that a forcesendkdm order from the hypervisor puts a KDM on a room's server. A KLV server
 * is started on a free port with one CPL, and the TMS's Doremi port points at it, so room "1"
 * (serial SRV-1) reaches that server. A KDM file names the KDM and CPL constants as its MessageId
 * and CompositionPlaylistId, and the hypervisor's getsendkdm answer lists it for room "1". The
 * test opens the WebSocket, waits for the login, sends the order, and then waits for both the
 * sendkdmstatus message and the KDM on the server.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hypervisor's forcesendkdm order (KdmSender): the KDM that the hypervisor lists for a room
 * is uploaded to that room's server (a Doremi stand-in), and the progress is reported back.
 */
public class KdmSendTest {

    private static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    private static final String KDM = "5b4a3c2d-1e0f-4a9b-8c7d-6e5f4a3b2c13";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private KlvServerStandIn server;

    @Before
    public void start() throws Exception {
        // Binding to port 0 yields a free port; the probe is closed so the KLV server can bind the
        // same number.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new KlvServerStandIn(port);
        // The CPL gets the same title, Feature, that the hypervisor row gives as nomcpl.
        server.addCpl(CPL, "Feature");
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "doremiPort=" + port + "\n");
        fixture.room("1", 1, "SRV-1");
        fixture.main.setHypervisorTms(new Gson().fromJson("{\"active\":true}", Tms.class));
        File kdm = tmp.newFile("kdm.xml");
        // The XML carries the same KDM id, CPL id and validity window that the hypervisor row
        // repeats.
        Files.write(kdm.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DCinemaSecurityMessage><AuthenticatedPublic><MessageId>urn:uuid:"
                + KDM + "</MessageId><RequiredExtensions><KDMRequiredExtensions><CompositionPlaylistId>urn:uuid:" + CPL
                + "</CompositionPlaylistId><ContentKeysNotValidBefore>2020-01-01T00:00:00+00:00</ContentKeysNotValidBefore>"
                + "<ContentKeysNotValidAfter>2099-01-01T00:00:00+00:00</ContentKeysNotValidAfter></KDMRequiredExtensions>"
                + "</RequiredExtensions></AuthenticatedPublic></DCinemaSecurityMessage>").getBytes(StandardCharsets.UTF_8));
        // The path is escaped for JSON by doubling backslashes; codesalle "1" matches the
        // fixture's room.
        fixture.hypervisor.answer("tmskdminventory/getsendkdm", "[{\"cinemaid\":\"12\",\"codesalle\":\"1\",\"cplid\":\"" + CPL
                + "\",\"kdmid\":\"" + KDM + "\",\"datedebut\":\"2020-01-01T00:00:00\",\"datefin\":\"2099-01-01T00:00:00\",\"cheminkdm\":\""
                + kdm.getPath().replace("\\", "\\\\") + "\",\"nomcpl\":\"Feature\",\"kdminstallee\":false}]");
    }

    @After
    public void stop() throws Exception {
        fixture.close();
        server.close();
    }

    @Test
    public void uploadsTheKdmToTheRoomsServerAndReportsIt() throws Exception {
        fixture.main.getHypervisorClient().lancerWebSocketHypervisor();
        // The order is sent only after the client has logged in over the WebSocket.
        assertNotNull(fixture.hypervisor.awaitReceived("loginTMS", 10000));
        fixture.hypervisor.send("{\"action\":\"forcesendkdm\",\"screenid\":\"\"}");

        // The status message may arrive before the upload is finished, so the check on the server
        // follows separately.
        assertNotNull(fixture.hypervisor.awaitReceived("sendkdmstatus", 15000));
        // Polls the server's KDM map every 100 ms for up to 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!server.kdms.containsKey(KDM) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(server.kdms.containsKey(KDM));
    }
}
