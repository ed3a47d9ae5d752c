/*
 * Runs the KDM deletion task once and checks what happens to KDM files in a temporary KDM folder.
 * The hypervisor answers the deletion list with the paths of those files, and runDeletion opens
 * the WebSocket before the task runs so that status messages can go out. In the first test, the
 * listed KDM moves to the folder's Archive subfolder and a deletekdmstatus message arrives. In the
 * second, a first entry carrying a cheminftp cannot be archived; its file stays, and the second
 * entry is still archived and removed.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The KDM deletion job (KdmDeleter): a local KDM that the hypervisor asks to delete is archived
 * and removed, and the progress is reported over the WebSocket.
 */
public class KdmDeletionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private File kdm;
    private File folder;

    @Before
    public void start() throws Exception {
        folder = tmp.newFolder("kdm");
        // The settings string gives the KDM folder with forward slashes only.
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "kdmFolder=" + folder.getPath().replace("\\", "/") + "\n");
        fixture.main.setHypervisorTms(new Gson().fromJson("{\"active\":true}", Tms.class));
        kdm = new File(folder, "K1.xml");
        Files.write(kdm.toPath(), "<DCinemaSecurityMessage/>".getBytes("UTF-8"));
        // Backslashes are doubled because the path sits inside a JSON string, where a single
        // backslash would start an escape.
        fixture.hypervisor.answer("tmskdminventory/getdeletedscreenandlocal", "[{\"cinemaid\":\"12\",\"cplid\":\"c1\",\"kdmid\":\"k1\","
                + "\"datedebut\":\"2026-01-01T00:00:00\",\"datefin\":\"2027-01-01T00:00:00\",\"cheminkdm\":\""
                + kdm.getPath().replace("\\", "\\\\") + "\",\"nomcpl\":\"Feature\",\"kdminstallee\":false}]");
    }

    @After
    public void stop() throws Exception {
        fixture.close();
    }

    @Test
    public void archivesAndRemovesTheKdmAndReportsIt() throws Exception {
        runDeletion();

        assertFalse(kdm.exists());
        // The archive lives in the Archive subfolder of the KDM folder and keeps the file name.
        assertTrue(new File(folder, "Archive/K1.xml").exists());
        // Status goes out over the WebSocket, possibly after the task returns, so the test waits
        // up to 15 s for it.
        assertNotNull(fixture.hypervisor.awaitReceived("deletekdmstatus", 15000));
    }

    /** A KDM whose archiving fails stays, and the next KDM of the list is still deleted. */
    @Test
    public void goesOnWithTheNextKdmWhenOneCannotBeArchived() throws Exception {
        // Written first and listed first, so a failure on it must not stop the loop over the list.
        File first = new File(folder, "K0.xml");
        Files.write(first.toPath(), "<DCinemaSecurityMessage/>".getBytes("UTF-8"));
        // its FTP archive folder cannot be reached: no KDM FTP server is set
        fixture.hypervisor.answer("tmskdminventory/getdeletedscreenandlocal", "[{\"cinemaid\":\"12\",\"cplid\":\"c0\",\"kdmid\":\"k0\","
                + "\"datedebut\":\"2026-01-01T00:00:00\",\"datefin\":\"2027-01-01T00:00:00\",\"cheminkdm\":\""
                + first.getPath().replace("\\", "\\\\") + "\",\"cheminftp\":\"kdm/K0.xml\",\"nomcpl\":\"Trailer\",\"kdminstallee\":false},"
                + "{\"cinemaid\":\"12\",\"cplid\":\"c1\",\"kdmid\":\"k1\",\"datedebut\":\"2026-01-01T00:00:00\","
                + "\"datefin\":\"2027-01-01T00:00:00\",\"cheminkdm\":\"" + kdm.getPath().replace("\\", "\\\\")
                + "\",\"nomcpl\":\"Feature\",\"kdminstallee\":false}]");
        // The two-entry answer above replaces the one-entry answer registered in start.
        runDeletion();

        // A KDM whose archiving fails is not removed from the folder.
        assertTrue(first.exists());
        assertFalse(kdm.exists());
        assertTrue(new File(folder, "Archive/K1.xml").exists());
    }

    private void runDeletion() throws Exception {
        // The client's WebSocket must be open before the task runs, or the status reports have
        // nowhere to go.
        fixture.main.getHypervisorClient().lancerWebSocketHypervisor();
        KdmDeleter deleter = new KdmDeleter(fixture.main);
        // With the initial delay cleared, the task is run directly on the test thread.
        deleter.initialDelay = false;
        new KdmDeleteTask(deleter).run();
    }
}
