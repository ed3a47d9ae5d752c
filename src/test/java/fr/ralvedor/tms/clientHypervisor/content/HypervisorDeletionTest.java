/*
 * Runs the playlist deletion job once and checks both of its outcomes. The database holds one
 * playlist, GONE, and the hypervisor answers two deletion lists: GONE as a deleted TMS playlist,
 * and ON_ROOM as an inventory entry for room "1". The room's Doremi port points where nothing
 * listens, so the removal from the room cannot succeed. After the run, GONE must be gone locally,
 * and ON_ROOM must be reported once to errordelete along with a DELETE_ERROR_TIMEOUT notification.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deletion job (DeletionScheduler): a playlist that the hypervisor deleted and that no room
 * or library holds is deleted from the TMS; a playlist to remove from a room whose server does not
 * answer is reported back to the hypervisor.
 */
public class HypervisorDeletionTest {

    /**
     * Inserted locally and listed by the hypervisor as deleted; no room holds it, so the job may
     * remove it from the TMS.
     */
    private static final String GONE = "5d3c2b1a-0f9e-4d8c-b7a6-958473625140";
    /**
     * Only named in the inventory deletion list for room "1"; it is never inserted locally, so the
     * only trace it can leave is the error report.
     */
    private static final String ON_ROOM = "6e4d3c2b-1a0f-4e9d-8c7b-a69584736251";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;

    @Before
    public void start() throws Exception {
        // Nothing is started on this port, so every call to the room's server fails.
        int closedPort = TestDatabase.freePort();
        fixture = new HypervisorFixture(tmp.getRoot(), "doremiPort=" + closedPort + "\n");
        fixture.room("1", 1, "SRV-1");
        fixture.main.setHypervisorTms(new Gson().fromJson("{\"active\":true}", Tms.class));
        // Gives the job a local playlist to delete, with an empty schedule.
        fixture.database.insertPlaylist(GONE, "Old pack", new ShowInfo2(new Vector<ScheduleRow>(), GONE, "2D", 600L), "", (byte) 0, true);
        fixture.hypervisor.answer("tmsplaylist/getdeleted", "[{\"tmsPlaylistPK\":{\"splid\":\"" + GONE + "\",\"cinemaid\":\"12\"}}]");
        fixture.hypervisor.answer("tmsplaylistinventory/getdeleted",
                "[{\"cinemaid\":\"12\",\"splid\":\"" + ON_ROOM + "\",\"codesalle\":\"1\"}]");
    }

    @After
    public void stop() throws Exception {
        fixture.close();
    }

    @Test
    public void deletesWhatTheHypervisorDeletedAndReportsWhatFailed() throws Exception {
        // Confirms the playlist exists before the run, so the later null proves a deletion rather
        // than a missing insert.
        assertEquals("Old pack", PlaylistDao.findPlaylistName(fixture.database, new BinaryValue(GONE)));
        DeletionScheduler scheduler = new DeletionScheduler(fixture.main);
        scheduler.delayFirstRun = false;
        DeletionScheduler.runDeletionProcess(scheduler);

        assertNull(PlaylistDao.findPlaylistName(fixture.database, new BinaryValue(GONE)));
        // There is one inventory entry, so exactly one error post is expected.
        assertEquals(1, fixture.hypervisor.posted("tmsplaylistinventory/errordelete").size());
        assertTrue(fixture.hypervisor.posted("tmsplaylistinventory/errordelete").get(0).contains(ON_ROOM));
        assertTrue(fixture.hypervisor.posted("tmsnotification/addNotification").get(0).contains("DELETE_ERROR_TIMEOUT"));
    }
}
