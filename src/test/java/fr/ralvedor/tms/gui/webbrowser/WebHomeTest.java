/*
 * Builds WebHomePanel on the Swing event thread over a ScheduleFixture database and checks two of
 * its jobs. One is writing a local index.html under LogManager's log folder when caching is on in
 * the web settings. The other is opening an SSH port forward to a remote cinema read from the
 * database. user.home is redirected once for the whole class into the class-wide temporary folder,
 * so the program's home-folder files land inside it.
 */
package fr.ralvedor.tms.gui.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web home with the local home page: the page is unpacked from the program's template into
 * the log folder, an index linking to the configured home address is written, and the in-app
 * browser opens it.
 */
public class WebHomeTest {

    /**
     * Static and created once for the class, so the three tests share it and must each pick
     * distinct folder names; newFolder fails on a name that already exists.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void home() throws Exception {
        // Set before any test builds a panel, so every later read of user.home sees the temporary
        // folder.
        System.setProperty("user.home", tmp.newFolder("home").getPath());
    }

    @Test
    public void writesTheLocalHomePageAndOpensIt() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.newFolder("db"), "", 2, "GDC-1")) {
            WebSettings settings = HypervisorDao.getWebConfiguration(fixture.database);
            // Nothing needs to listen at this address; the test only checks that the written page
            // links to it.
            settings.setHost("http://127.0.0.1:1/home");
            settings.setCache(true);
            HypervisorDao.saveWebConfiguration(fixture.database, settings);
            WebHomePanel[] panel = new WebHomePanel[1];
            // The one-element array carries the panel out of the lambda, since a captured local
            // must be effectively final.
            SwingUtilities.invokeAndWait(() -> panel[0] = new WebHomePanel(fixture.main));
            // The index path is fixed relative to the log directory, which is why the test can
            // find it without asking the panel.
            File index = new File(LogManager.getLogDirectory(), "Page_Accueil_TMS/index.html");
            String page = new String(Files.readAllBytes(index.toPath()), "UTF-8");
            // The page is passed as the assertion message, so a failure prints what was written.
            assertTrue(page, page.contains("<a href=\"http://127.0.0.1:1/home\">"));
            // The in-app browser must point at the index just written, not at the configured host.
            assertTrue(panel[0].decoratedWebBrowser.getResourceLocation().endsWith("Page_Accueil_TMS/index.html"));
        }
    }

    /** The index keeps the template's lines apart, as the template has them. */
    @Test
    public void theLocalHomePageKeepsTheTemplateLines() throws Exception {
        // No host is set here; only the line breaks of the written page are checked.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.newFolder("db3"), "", 0, null)) {
            WebSettings settings = HypervisorDao.getWebConfiguration(fixture.database);
            settings.setCache(true);
            HypervisorDao.saveWebConfiguration(fixture.database, settings);
            SwingUtilities.invokeAndWait(() -> new WebHomePanel(fixture.main));
            File index = new File(LogManager.getLogDirectory(), "Page_Accueil_TMS/index.html");
            String page = new String(Files.readAllBytes(index.toPath()), "UTF-8");
            // Each of the first two tags must be followed by CRLF, as in the template.
            assertTrue(page, page.startsWith("<html>\r\n<head>\r\n"));
        }
    }

    /**
     * The SSH tunnel to a remote cinema (its address from the database): an SSH session to the
     * cinema's port 9010 (a stand-in), whose local port 29010 leads to a device of the cinema.
     */
    @Test
    public void tunnelsToADeviceOfTheRemoteCinema() throws Exception {
        // The three resources close in reverse order. The SSH server listens on 9010 with the user
        // and password the tunnel uses. The device is bound to loopback with a backlog of 1, on a
        // port the system picks.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.newFolder("db2"), "sshTunnelPassword=tunnel\n", 0, null);
                standin.SftpStandIn ssh = new standin.SftpStandIn(9010, tmp.newFolder("ssh"), "tms", "tunnel");
                ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            TabletWebServiceClient remote = new TabletWebServiceClient("");
            remote.setName("Remote");
            remote.setHost("127.0.0.1");
            remote.setEnabled(true);
            ArrayList<TabletWebServiceClient> cinemas = new ArrayList<TabletWebServiceClient>();
            cinemas.add(remote);
            // The cinema is stored, then reloaded below, so openTunnel receives the object as the
            // database returns it.
            HypervisorDao.saveDistantCinemas(fixture.database, null, cinemas, null, null);
            WebHomePanel[] panel = new WebHomePanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new WebHomePanel(fixture.main));
            // Forwards to the device's system-chosen port; the local end of the tunnel is 29010,
            // which the next line connects to.
            panel[0].openTunnel(HypervisorDao.loadCinemas(fixture.database).get(0), "127.0.0.1", device.getLocalPort());
            try (Socket user = new Socket("127.0.0.1", 29010)) {
                // Sends 7 bytes through the tunnel, which the device side must receive unchanged.
                user.getOutputStream().write("GET /\r\n".getBytes("US-ASCII"));
                try (Socket reached = device.accept()) {
                    InputStream in = reached.getInputStream();
                    byte[] got = new byte[7];
                    // read may return fewer bytes than asked, so the loop advances n by each count
                    // until all 7 bytes are in.
                    for (int n = 0; n < got.length; n += in.read(got, n, got.length - n)) {
                    }
                    assertEquals("GET /\r\n", new String(got, "US-ASCII"));
                    // One byte written back checks the return direction of the tunnel.
                    reached.getOutputStream().write('1');
                    assertEquals('1', user.getInputStream().read());
                }
            } finally {
                // The session is static on WebHomePanel. It is disconnected in finally, so port
                // 29010 is released even when an assertion fails.
                WebHomePanel.session.disconnect();
            }
        }
    }
}
