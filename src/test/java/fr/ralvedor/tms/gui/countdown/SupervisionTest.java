package fr.ralvedor.tms.gui.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;

import java.io.File;
import java.util.ArrayList;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Supervision behind the licence check: the wall gets a tab for the stored room, and its play
 * button starts the loaded playlist on the room's server (a Doremi stand-in).
 */
public class SupervisionTest {

    private static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";
    private static final String CPL = "1c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Server server;
    private KlvServerStandIn standIn;

    @After
    public void stop() throws Exception {
        standIn.close();
        server.shutdown();
    }

    @Test
    public void theRoomsTabPlaysTheLoadedPlaylistOnItsServer() throws Exception {
        PlaybackPanel tab = openRoomTab();
        tab.playButtonActionPerformed(null);
        assertEquals(2, standIn.state);
    }

    /** The other transport buttons of the tab, each answered as a user does, reach the server. */
    @Test
    public void theRoomsTabDrivesTheServer() throws Exception {
        PlaybackPanel tab = openRoomTab();
        tab.playButtonActionPerformed(null);
        Dialogs.accept();
        tab.pauseButtonActionPerformed(null);
        assertEquals(3, standIn.state);
        tab.seekForwardButtonActionPerformed(null);
        assertTrue(standIn.log.contains("031500"));
        tab.seekBackButtonActionPerformed(null);
        assertTrue(standIn.log.contains("031700"));
        standIn.schedulerEnabled = 0;
        tab.lockButtonActionPerformed(null);
        assertEquals(1, standIn.schedulerEnabled);
        Dialogs.accept();
        tab.stopButtonActionPerformed(null);
        assertEquals(1, standIn.state);
        assertNull(standIn.loadedSpl);
    }

    private PlaybackPanel openRoomTab() throws Exception {
        int doremiPort = TestDatabase.freePort();
        server = TestDatabase.start(tmp.getRoot(), false);
        File config = TestDatabase.config(tmp.newFolder("config"), server.getPort(), "doremiPort=" + doremiPort + "\n");
        Database db = new Database(null);
        assertTrue(db.initialize(config.getPath()));
        standIn = new KlvServerStandIn(doremiPort);

        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true));
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        MainTMS tms = BehindLicence.mainTms(config.getPath(), db);
        Salle room = tms.getRooms().get(0);
        // a show (one feature) stored on the server is loaded there, stopped at its start
        standIn.addCpl(CPL, "Feature");
        room.getServer().sendCommand("<ShowPlaylist><Id>urn:uuid:" + SPL + "</Id><AnnotationText>Show</AnnotationText>"
                + "<EventList><Event><ElementList><MainElement><Composition><Id>urn:uuid:" + SPL.replace('7', '8') + "</Id>"
                + "<AnnotationText>Feature</AnnotationText><EditRate>24 1</EditRate><Duration>144000</Duration>"
                + "<CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId></Composition></MainElement>"
                + "</ElementList></Event></EventList></ShowPlaylist>", false);
        standIn.loadedSpl = SPL;
        standIn.state = 3;

        SupervisionPanel wall = new SupervisionPanel(tms, 0);
        PlaybackPanel tab = wall.selectRoomTab(room);
        assertNotNull(tab);
        return tab;
    }
}
