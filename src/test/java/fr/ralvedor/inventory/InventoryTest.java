package fr.ralvedor.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.afficheur.DisplayFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Inventory of a room's server into the database (what the GUI, the /inventory route and the
 * periodic refresh start): the compositions of a GDC room, read from its server stand-in, are
 * stored with their titles.
 */
public class InventoryTest {

    private static final String FEATURE = "6f1b0d7e-3a51-4c2b-9e0a-7d4c2f1e8a10";
    private static final String TRAILER = "0a9c4e2b-8d13-4f6a-b5c7-2e1d3f4a5b60";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GdcServerStandIn server;
    private DisplayFixture fx;

    @Before
    public void aRoomWithTwoCompositions() throws Exception {
        int port = TestDatabase.freePort();
        server = new GdcServerStandIn(port);
        server.addCpl(FEATURE, "Le Grand Voyage");
        server.addCpl(TRAILER, "Bande annonce").kind = "trailer";
        fx = new DisplayFixture(tmp.getRoot(), "gdcPort=" + port + "\n");
        fx.addRoom(1, 2);
    }

    @After
    public void stop() throws Exception {
        fx.close();
        server.close();
    }

    @Test
    public void roomInventoryStoresTheServersCompositions() throws Exception {
        ArrayList<Salle> rooms = fx.db.loadSalles();
        // The loaded rooms serve both as the targets, copied into a list of ServerTarget, and as
        // the rooms; runInventory works on the test thread.
        new AutoInventory(null, fx.db, new ArrayList<ServerTarget>(rooms), rooms).runInventory();

        assertEquals("Le Grand Voyage", CplDao.loadCplDetails(fx.db, FEATURE).getDisplayName());
        assertEquals("Bande annonce", CplDao.loadCplDetails(fx.db, TRAILER).getDisplayName());
        // The static running flag must be reset once the run ends, or a later inventory would see
        // one still in progress.
        assertFalse(AutoInventory.isRunning());
    }
}
