package fr.ralvedor.tms.gui.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.PlaylistSelectionDialog;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.pilotage.PilotageDialog;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;
import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.ImagePanel;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.IpCameraStandIn;

/**
 * Supervision behind the licence check: the wall gets a tab for the stored room, and its play
 * button starts the loaded playlist on the room's server (a Doremi stand-in). The show holds two
 * features and a black; the room's poller runs where the tab needs what the server plays.
 */
public class SupervisionTest {

    private static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";
    private static final String CPL = "1c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";
    private static final String CPL2 = "2c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";
    private static final String OTHER = "6e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Server server;
    private KlvServerStandIn standIn;
    private JvwsScheduleLoader poller;

    @After
    public void stop() throws Exception {
        if (poller != null) {
            poller.stop();
        }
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

    /** Next and previous move between the show's features, on the tab and on the server. */
    @Test
    public void theRoomsTabSkipsBetweenFeatures() throws Exception {
        PlaybackPanel tab = openRoomTab();
        poll(tab);
        tab.nextButtonActionPerformed(null);
        waitUntil(() -> tab.playlistList.getSelectedIndex() == 1 && CPL2.equals(tab.room.getServerKind().getText()));
        tab.previousButtonActionPerformed(null);
        waitUntil(() -> tab.playlistList.getSelectedIndex() == 0 && CPL.equals(tab.room.getServerKind().getText()));
    }

    /** Eject offers the server's playlists; the one chosen is loaded there. */
    @Test
    public void theRoomsTabLoadsThePlaylistChosen() throws Exception {
        PlaybackPanel tab = openRoomTab();
        tab.room.getServer().sendCommand(show(OTHER, "Other", ""), false);
        Dialogs.answer(PlaylistSelectionDialog.class, dialog -> {
            JList<?> list = ScheduleFixture.find(dialog.getContentPane(), JList.class).get(0);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if ("Other".equals(String.valueOf(list.getModel().getElementAt(i)))) {
                    list.setSelectedIndex(i);
                }
            }
            validate(dialog);
        });
        tab.ejectButtonActionPerformed(null);
        waitUntil(() -> OTHER.equals(standIn.loadedSpl) && standIn.log.contains("032500"));
    }

    /** In manual mode, an intermission of a set length is placed on the show's black. */
    @Test
    public void theRoomsTabPlacesAnIntermission() throws Exception {
        PlaybackPanel tab = openRoomTab();
        standIn.schedulerEnabled = 0;
        poll(tab);
        Dialogs.answer(IntermissionDialog.class, dialog -> {
            dialog.minutesSpinner.setValue(5L);
            // the set-length choice comes first
            ScheduleFixture.find(dialog.getContentPane(), JRadioButton.class).get(0).doClick();
            validate(dialog);
        });
        tab.intermissionButtonActionPerformed(null);
        assertTrue(tab.room.getCounter().isActive());
        assertEquals(300, tab.room.getCounter().getStart());
        // the black follows the two compositions
        assertEquals(6600, tab.room.getCounter().getEnd());
    }

    /** The tab's macro button opens the room's control window, where a macro of the server is run. */
    @Test
    public void theRoomsTabRunsAServerMacro() throws Exception {
        PlaybackPanel tab = openRoomTab();
        standIn.addMacro("Lights");
        Thread opening = new Thread(() -> tab.macroButtonActionPerformed(null));
        opening.start();
        waitUntil(() -> shown(PilotageDialog.class) != null);
        Window control = shown(PilotageDialog.class);
        AbstractButton macros = button(control, "/macro.png");
        waitUntil(macros::isEnabled);
        Dialogs.answer(MacroChoiceDialog.class, dialog -> {
            dialog.cueList.setSelectedIndex(0);
            Dialogs.accept();
            validate(dialog);
            button(dialog, "annuler-rouge.png").doClick();
        });
        SwingUtilities.invokeLater(macros::doClick);
        waitUntil(() -> "Lights".equals(standIn.lastMacro));
        SwingUtilities.invokeAndWait(control::dispose);
        opening.join(5000);
    }

    /** With the camera tab set up, the wall shows the snapshots of each IP camera. */
    @Test
    public void theWallShowsTheCameras() throws Exception {
        PlaybackPanel tab = openRoomTab();
        try (IpCameraStandIn camera = new IpCameraStandIn(TestDatabase.freePort(), null)) {
            Database db = tab.tms.getDatabase();
            CameraSettings settings = HypervisorDao.getCameraIpConfig(db);
            settings.setEnabled(true);
            settings.setCount(2);
            settings.setLimit(1);
            HypervisorDao.saveCameraIpConfig(db, settings);
            HypervisorDao.saveIpCamera(db, new IpCameraModel(-1, "Hall", "Hall", "", "http://127.0.0.1:" + camera.getPort() + "/snapshot.jpg"));
            AlternancePanel cameras = (AlternancePanel) new SupervisionPanel(tab.tms, 0).tabbedPane.getComponentAt(1);
            waitUntil(() -> camera.snapshots > 0 && ScheduleFixture.find(cameras, ImagePanel.class).size() == 1);
            cameras.onClosed();
        }
    }

    /** Hall outputs built as a tablet session builds them, output 2 being null: the hall lights, output 3, still show the control button. */
    @Test
    public void theWallOffersControlForHallLightsPastASkippedOutput() throws Exception {
        PlaybackPanel tab = openRoomTab();
        SerialAction box = ScheduleFixture.tabletBox(5, "LBL_PROJECTEUR_OFF", "LBL_LUMIERES_HALL_ON", false);
        tab.tms.getCurrentRoom().setBoitiers(new ArrayList<ActionBase>(Arrays.asList(box)));
        java.lang.reflect.Field macro = SupervisionPanel.class.getDeclaredField("macroButton");
        macro.setAccessible(true);
        assertTrue(((javax.swing.JButton) macro.get(new SupervisionPanel(tab.tms, 0))).isVisible());
    }

    private static Window shown(Class<? extends Window> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return window;
            }
        }
        return null;
    }

    /** The button of a window whose icon file ends so. */
    private static AbstractButton button(Window window, String icon) {
        for (AbstractButton button : ScheduleFixture.find(window, AbstractButton.class)) {
            if (button.getIcon() instanceof ImageIcon && String.valueOf(((ImageIcon) button.getIcon()).getDescription()).endsWith(icon)) {
                return button;
            }
        }
        return null;
    }

    /** Clicks a dialog's validate button. */
    private static void validate(Window dialog) {
        button(dialog, "valider-vert.png").doClick();
    }

    /** Starts the room's poller as MainTMS.loadRoomSchedules does; waits until the tab selects what plays. */
    private void poll(PlaybackPanel tab) throws Exception {
        poller = new JvwsScheduleLoader(tab.room, tab.tms);
        poller.start();
        waitUntil(() -> tab.playlistList.getSelectedIndex() == 0);
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A show of one feature (element ids derived from the show's), then the given elements. */
    private static String show(String id, String name, String more) {
        return "<ShowPlaylist><Id>urn:uuid:" + id + "</Id><AnnotationText>" + name + "</AnnotationText><EventList><Event><ElementList>"
                + "<MainElement><Composition><Id>urn:uuid:" + id.replace('7', '8') + "</Id>"
                + "<AnnotationText>Feature</AnnotationText><EditRate>24 1</EditRate><Duration>144000</Duration>"
                + "<CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId></Composition></MainElement>"
                + more + "</ElementList></Event></EventList></ShowPlaylist>";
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
        // with its window: the tab's dialogs belong to it
        MainTMS tms = BehindLicence.mainWindow(config.getPath(), db);
        Salle room = tms.getRooms().get(0);
        // a show (two features, then a black) stored on the server is loaded there, stopped at its start
        standIn.addCpl(CPL, "Feature");
        standIn.addCpl(CPL2, "Short");
        room.getServer().sendCommand(show(SPL, "Show", "<MainElement><Composition><Id>urn:uuid:" + SPL.replace('7', '9') + "</Id>"
                + "<AnnotationText>Short</AnnotationText><EditRate>24 1</EditRate><Duration>14400</Duration>"
                + "<CompositionPlaylistId>urn:uuid:" + CPL2 + "</CompositionPlaylistId></Composition></MainElement>"
                + "<MainElement><Pattern><Id>urn:uuid:" + SPL.replace('7', 'a') + "</Id><Duration>14400</Duration></Pattern></MainElement>"), false);
        standIn.loadedSpl = SPL;
        standIn.state = 3;

        SupervisionPanel wall = new SupervisionPanel(tms, 0);
        PlaybackPanel tab = wall.selectRoomTab(room);
        assertNotNull(tab);
        return tab;
    }
}
