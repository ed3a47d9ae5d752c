/*
 * Drives the DCP transport code against two local services started by the tests, CinegoStandIn and
 * SiteApiStandIn. Their URLs reach the clients only through ConfigSettings, loaded from a freshly
 * written settings file. Each test fills a catalogue or package list, points the settings at it,
 * then drives CinegoService, SiteClient or the transport panel. It checks both what the client
 * reports and what the service recorded. The two service fields connect setup to the @After hook,
 * which shuts down whichever service a test started.
 */
package fr.ralvedor.tms.gui.transportDCP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.globecast.cinema.api.business.SiteApiStandIn;
import com.globecast.cinema.api.business.SitePackage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.Cinego.standin.CinegoStandIn;
import fr.ralvedor.tms.gui.transportDCP.site.SiteApiException;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DCP transport job against the catalogue stand-ins, reached through the settings: search the
 * Cinego catalogue, request a DCP, follow and cancel it; request two packages on the satellite
 * site and move the second to the top of the queue.
 */
public class DcpTransportTest {

    /**
     * JUnit gives each test new folders under this rule and deletes them afterwards, so settings
     * and fixture databases never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Kept in fields rather than locals so stop() can close them after a failed assertion; each
     * stays null in the tests that do not use it.
     */
    private CinegoStandIn cinego;
    private SiteApiStandIn site;

    @After
    public void stop() {
        // Both checks are needed because each test starts only one of the two services.
        if (cinego != null) {
            cinego.close();
        }
        if (site != null) {
            site.stop();
        }
    }

    /**
     * Writes the text as the whole settings file in a new folder and loads it, replacing the
     * settings for everything that reads ConfigSettings afterwards.
     */
    private void settings(String text) throws Exception {
        File dir = tmp.newFolder();
        FileOutputStream out = new FileOutputStream(new File(dir, ConfigSettings.FILE_NAME));
        out.write(text.getBytes("ISO-8859-1"));
        out.close();
        // The clients below are given no URL of their own, so this load must come before they are
        // built.
        ConfigSettings.loadFromDirectory(dir.getPath());
    }

    @Test
    public void searchRequestFollowAndCancelOnTheCinegoCatalogue() throws Exception {
        cinego = new CinegoStandIn(0, "cinema", "secret");
        cinego.addContent(41, "Le Film_FTR", 1, 1000L);
        cinego.addContent(42, "Le Film_TLR", 2, 10L);
        cinego.addContent(43, "Autre_FTR", 1, 5L);
        settings("cinegoUrl=" + cinego.getUrl() + "\n");

        CinegoService service = new CinegoService("cinema", "secret", 20);
        // Of the three entries, only 41 has "Film" in its name and 1 as its third addContent
        // value. Entry 42 has "Film" but 2 as that value, and 43 has no "Film", so the single
        // expected hit is 41.
        ArrayList<SitePackage> found = service.searchContents(null, 1, "film", 0);
        assertEquals(1, found.size());
        assertEquals("41", found.get(0).getId());
        assertEquals(1, service.getPageCount());

        assertNotNull(service.startDcpDownload("41"));
        ArrayList<ScheduleEntry> downloads = service.getCurrentDownloads();
        assertEquals(1, downloads.size());
        assertEquals("Le Film_FTR", downloads.get(0).getCaption());
        // The download's reference is the content number 41 written into a UUID-shaped string,
        // with zeros padding the rest.
        assertEquals("00000000-0000-0000-0000-000000000041", downloads.get(0).getReference());

        // Cancelling takes the owner value of the listed download, as a string, and not the
        // content number used to start it.
        service.cancelDownload(String.valueOf(downloads.get(0).getOwner().getValue()));
        assertTrue(service.getCurrentDownloads().isEmpty());
        // A wrong password makes startDcpDownload return null rather than throw, which is why null
        // is asserted here.
        assertNull(new CinegoService("cinema", "wrong", 20).startDcpDownload("42"));
    }

    @Test
    public void aDownloadStartedInTheNoonHourShowsItsStartTime() throws Exception {
        cinego = new CinegoStandIn(0, "cinema", "secret");
        cinego.addContent(41, "Le Film_FTR", 1, 1000L);
        settings("cinegoUrl=" + cinego.getUrl() + "\n");
        CinegoService service = new CinegoService("cinema", "secret", 20);
        assertNotNull(service.startDcpDownload("41"));
        // Overwrites the start date that the service reports for the first download, so the next
        // getCurrentDownloads call has to parse it. A time in the 12 o'clock hour is the case
        // chosen: a 12-hour "hh" pattern would read it as 00:30.
        cinego.getDownloads().get(0).put("startDate", "2026-01-15 12:30");
        // The start time comes back through getExpiry and must round-trip exactly through the
        // 24-hour pattern.
        assertEquals("2026-01-15 12:30",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(service.getCurrentDownloads().get(0).getExpiry()));
    }

    /**
     * A download requested on the Cinego catalogue fills the transfer list of the transport panel:
     * the panel's task reads what the catalogue's download refresher last polled (every 30 s), on
     * its second pass (15 s) at the latest when the download was requested before the panel opened.
     */
    @Test
    public void aRequestedDownloadIsListedInTheTransportPanel() throws Exception {
        cinego = new CinegoStandIn(0, "cinema", "secret");
        cinego.addContent(41, "Le Film_FTR", 1, 1000L);
        File dir = tmp.newFolder();
        // The fixture is closed by try-with-resources, after the panel's sources are closed below.
        try (ScheduleFixture fixture = new ScheduleFixture(dir, "cinegoUrl=" + cinego.getUrl() + "\n", 0, null)) {
            // The credentials are saved and the service is reloaded from the database, so the
            // download exists before the panel opens, the slower case the method comment
            // describes.
            HypervisorDao.saveCinegoSettings(fixture.database, new CinegoService("cinema", "secret", 20));
            assertNotNull(HypervisorDao.loadCinegoService(fixture.database).startDcpDownload("41"));
            MainTMS main = BehindLicence.mainWindow(dir.getPath(), fixture.database);
            // invokeAndWait runs showTransport on the Swing event thread and returns only once the
            // window is built.
            SwingUtilities.invokeAndWait(main::showTransport);
            TransportPanel panel = ScheduleFixture.find(main.getRootPane(), TransportPanel.class).get(0);
            // Polls for up to 250 × 100 ms = 25 s, longer than the 15 s second pass. The empty
            // invokeAndWait drains queued event-thread work, so rows the panel adds become visible
            // to the next check.
            for (int i = 0; i < 250 && panel.tableModel.getRowCount() == 0; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            // Stops the panel's background work before the assertions and before the fixture's
            // database closes.
            panel.cancelPending();
            panel.closeSources();
            assertEquals(1, panel.tableModel.getRowCount());
            // Column 1 of the transfer table holds the content name.
            assertEquals("Le Film_FTR", panel.tableModel.getValueAt(0, 1));
        }
    }

    @Test
    public void aSecondRequestMovedToTheTopOfTheSiteQueue() throws Exception {
        site = new SiteApiStandIn("site", "pwd");
        for (String id : new String[] { "P1", "P2" }) {
            SitePackage p = new SitePackage();
            p.setId(id);
            p.setName("Package " + id);
            p.setIsFree(true);
            site.addPackage(p, null);
        }
        // Binding port 0 lets the system pick a free port. The socket is closed at once so that
        // site.start can bind the same number.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        // site.start returns the URL that is written into the settings.
        settings("siteApiUrl=" + site.start(port) + "\n");

        SiteClient client = new SiteClient("site", "pwd", 20);
        client.connect();
        assertNotNull(client.requestTransfer("P1", new Date()));
        assertNotNull(client.requestTransfer("P2", new Date()));
        // The site's second recorded transfer, P2, is moved; afterwards it must head the site's
        // list with priority 1.
        client.moveTransferToTop(site.getTransfers().get(1).getIdTransferRequest());
        assertEquals("P2", site.getTransfers().get(0).getIdPackage());
        assertEquals(1, site.getTransfers().get(0).getPriority());
    }

    @Test
    public void aCancelRefusedByTheSiteKeepsTheTransferFollowed() throws Exception {
        site = new SiteApiStandIn("site", "pwd");
        int port = ScheduleFixture.freePort();
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.newFolder(), "siteApiUrl=" + site.start(port) + "\n", 0, null)) {
            // T1 is recorded locally as a followed transfer, while the site was given no package
            // or transfer, and the test expects it to refuse the cancel.
            HypervisorDao.addGlobecastTransfer(fixture.database, "T1");
            SiteClient client = new SiteClient("site", "pwd", 20);
            client.connect();
            try {
                // The refusal must come back as a SiteApiException; the empty catch is the
                // expected path, and returning normally fails the test.
                client.cancelTransfer(fixture.database, "T1");
                fail("the site's refusal is not reported");
            } catch (SiteApiException refused) {
            }
            // After the refusal, the local list must still hold T1, so the transfer keeps being
            // followed.
            assertEquals(Arrays.asList("T1"), HypervisorDao.getGlobecastTransfers(fixture.database));
        }
    }
}
