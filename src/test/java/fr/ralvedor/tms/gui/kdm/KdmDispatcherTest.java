/*
 * Checks the KDM dispatcher against a local GDC server and a KDM folder set in the fixture's
 * settings. Two KDM files differ only in their id and their end of validity; the dispatcher runs
 * in the background, so the test polls until the valid id reaches the server and the expired file
 * sits in the folder's Archive subfolder, then checks both outcomes.
 */
package fr.ralvedor.tms.gui.kdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The KDM dispatcher that the program starts at start-up collects the KDMs of the KDM folder,
 * delivers the valid one to its room's server (a GDC stand-in) and archives the expired one.
 */
public class KdmDispatcherTest {

    private static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    private static final String VALID = "5b4a3c2d-1e0f-4a9b-8c7d-6e5f4a3b2c13";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a minimal KDM whose recipient carries the same name as the fixture's last argument;
     * only the id and the end of validity vary, and the start is fixed in the past.
     */
    private static byte[] kdm(String id, String notAfter) throws Exception {
        return ("<DCinemaSecurityMessage><AuthenticatedPublic><MessageId>urn:uuid:" + id + "</MessageId><RequiredExtensions>"
                + "<KDMRequiredExtensions><Recipient><X509SubjectName>CN=GDC-1</X509SubjectName></Recipient><CompositionPlaylistId>"
                + "urn:uuid:" + CPL + "</CompositionPlaylistId><ContentTitleText>Feature</ContentTitleText><ContentKeysNotValidBefore>"
                + "2020-01-01T00:00:00+00:00</ContentKeysNotValidBefore><ContentKeysNotValidAfter>" + notAfter
                + "</ContentKeysNotValidAfter></KDMRequiredExtensions></RequiredExtensions></AuthenticatedPublic>"
                + "</DCinemaSecurityMessage>").getBytes("UTF-8");
    }

    @Test
    public void deliversTheValidKdmAndArchivesTheExpiredOne() throws Exception {
        File folder = tmp.newFolder("kdm");
        Files.write(new File(folder, "valid.xml").toPath(), kdm(VALID, "2099-01-01T00:00:00+00:00"));
        Files.write(new File(folder, "expired.xml").toPath(), kdm("11111111-2222-3333-4444-555555555555", "2021-01-01T00:00:00+00:00"));
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nkdmFolder=" + folder.getPath() + "\n", 2, "GDC-1")) {
            gdc.addCpl(CPL, "Feature");
            // start() returns at once; the work continues in the background, hence the polling
            // below.
            new KdmDispatcher(fixture.main, fixture.main.getRooms()).start();
            File archived = new File(folder, "Archive" + File.separator + "expired.xml");
            // Polls up to 300 times 100 ms, about 30 s, and stops early once both outcomes are
            // seen.
            for (int i = 0; i < 300 && !(gdc.kdms.containsKey(VALID) && archived.exists()); i++) {
                Thread.sleep(100);
            }
            // A count of one proves the expired KDM was not delivered as well.
            assertEquals(1, gdc.kdms.size());
            assertTrue(gdc.kdms.containsKey(VALID));
            assertTrue(archived.exists());
        }
    }
}
