package fr.ralvedor.inventory;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.afficheur.DisplayFixture;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Server disk space refresh: the refresher asks each room's server (a GDC stand-in) for its
 * storage and hands the figures to the main window.
 */
public class ServerDiskSpaceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GdcServerStandIn server;
    private DisplayFixture fx;

    @Before
    public void aGdcRoom() throws Exception {
        int port = TestDatabase.freePort();
        server = new GdcServerStandIn(port);
        server.addCpl("6f1b0d7e-3a51-4c2b-9e0a-7d4c2f1e8a10", "Le Grand Voyage");
        fx = new DisplayFixture(tmp.getRoot(), "gdcPort=" + port + "\n");
        fx.addRoom(1, 2);
    }

    @After
    public void stop() throws Exception {
        fx.close();
        server.close();
    }

    @Test
    public void refreshReadsTheDiskSpaceOfEachRoomServer() throws Exception {
        MainTMS tms = BehindLicence.mainTms(fx.config.getPath(), fx.db);
        new ServerRefresher(tms).refreshAsync();
        // The loop ends early as soon as any entry appears, so it waits at most about 10 s.
        for (int i = 0; i < 100 && tms.getRoomDiskSpaces().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // If the poll ran out with the map still empty, get returns null and the next line throws
        // NullPointerException instead of failing an assertion.
        Segment space = (Segment) tms.getRoomDiskSpaces().get("1");
        assertEquals(4000000000000L, space.getTotalSize());
        // Used: the composition it holds (6000 s at 250 kB/s).
        assertEquals(1500000000L, space.getChunkSize());
    }
}
