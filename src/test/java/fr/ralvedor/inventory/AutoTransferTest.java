package fr.ralvedor.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.afficheur.DisplayFixture;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.MainMenuPanel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Daily auto transfer of a room (GDC stand-in): a show scheduled tomorrow on the room's server
 * plays a feature that the server lacks and that a library holds, so a transfer of that feature
 * from the library to the room is queued.
 */
public class AutoTransferTest {

    private static final String FEATURE = "6f1b0d7e-3a51-4c2b-9e0a-7d4c2f1e8a10";
    private static final String SHOW = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GdcServerStandIn server;
    private DisplayFixture fx;

    @Before
    public void aShowScheduledTomorrow() throws Exception {
        int port = TestDatabase.freePort();
        server = new GdcServerStandIn(port);
        fx = new DisplayFixture(tmp.getRoot(), "gdcPort=" + port + "\n");
        // The single room added here is the one the tests later read back as getRooms().get(0).
        fx.addRoom(1, 2);
        fx.addCpl(FEATURE, "Le Grand Voyage", null);
        // The feature sits in a library, as its inventory recorded it.
        fx.sql("INSERT INTO librairie (nom, adresseip, adresseipcontenu, excluredessources) VALUES ('Librairie', '127.0.0.1', '127.0.0.1', FALSE)");
        // The library id is only known once the row above exists, so it is read from that row and
        // cast to text. With exactly one library, the select yields exactly one inventory row,
        // bound to FEATURE and the CPL path.
        fx.sql("INSERT INTO inventaire (cplid, librairieid, chemincpl, contenuvalide) SELECT ?, CAST(id AS VARCHAR(16)), ?, TRUE FROM librairie",
                FEATURE, "/dcp/grand_voyage/CPL.xml");
    }

    @After
    public void stop() throws Exception {
        fx.close();
        server.close();
    }

    @Test
    public void missingScheduledFeatureIsQueuedForTheRoom() throws Exception {
        // Built without a window; only the non-window state of MainTMS is set.
        MainTMS tms = BehindLicence.mainTms(fx.config.getPath(), fx.db);
        set(tms, MainTMS.class, "menuPanel", new MainMenuPanel());
        Salle room = tms.getRooms().get(0);
        ServerLink link = room.getServer();
        // The show as the GDC server keeps it, in its own format.
        server.shows.put(SHOW, "<ShowPlaylist><Id>urn:uuid:" + SHOW + "</Id><ShowTitleText>Soiree</ShowTitleText>"
                + "<IssueDate>2026-01-01T00:00:00+00:00</IssueDate><Creator>TMS</Creator><ContentVersion><Id>urn:uuid:" + SHOW
                + "</Id><LabelText>Soiree</LabelText></ContentVersion><PackList><PlaylistPack><Playlist><CompositionPlaylistId>"
                + FEATURE + "</CompositionPlaylistId></Playlist></PlaylistPack></PackList></ShowPlaylist>");
        // Calendar.add on DAY_OF_YEAR rolls over month and year ends, so this is always the next
        // calendar day at the current time of day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        ((ServeurGDC) link).scheduleShow(tms, new BinaryValue(SHOW), tomorrow.getTime(), false, "Soiree", 6000, null, null);
        // A real queue bound to the same TMS, so the jobs the transfer creates can be read back
        // from it.
        TransfertPanel queue = new TransfertPanel(tms);

        // run() is called directly rather than through a timer, so its effects are complete when
        // the assertions start.
        new TransferTask(new AutoTransfer(tms, room, queue)).run();

        // deferredTransfers is private, so it is read by reflection; the cast to
        // ArrayList<ScheduledJob> is unchecked.
        Field deferred = TransfertPanel.class.getDeclaredField("deferredTransfers");
        deferred.setAccessible(true);
        ArrayList<ScheduledJob> jobs = (ArrayList<ScheduledJob>) deferred.get(queue);
        assertEquals(1, jobs.size());
        assertEquals("Le Grand Voyage", jobs.get(0).getLabel());
        // The source is the library row inserted in the setup, identified by its name 'Librairie'.
        assertEquals("Librairie", ((ServerConfig) jobs.get(0).getSource()).getLabel());
        assertEquals(room, jobs.get(0).resolveTarget());
    }

    @Test
    public void aRoomWithNoShowAheadIsLeftIdle() throws Exception {
        MainTMS tms = BehindLicence.mainTms(fx.config.getPath(), fx.db);
        set(tms, MainTMS.class, "menuPanel", new MainMenuPanel());
        Salle room = tms.getRooms().get(0);

        new TransferTask(new AutoTransfer(tms, room, new TransfertPanel(tms))).run();

        // After the run, the TMS must not be left marked busy and the room must not be flagged as
        // calibrated.
        assertFalse(tms.isBusy());
        assertFalse(room.isCalibratedFlag());
    }

    /**
     * Looks the field up on the given type rather than on the target's runtime class, so a field
     * declared in a superclass can be reached by passing that class; a wrong name throws
     * NoSuchFieldException.
     */
    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
