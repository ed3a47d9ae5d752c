package fr.ralvedor.tms.modele.equipment;

import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.pilotage.AudioPlayerPanel;
import fr.ralvedor.tms.gui.pilotage.PilotageDialog;
import fr.ralvedor.tms.gui.pilotage.PilotageLightPanel;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.display.generic.GenericDisplay;
import fr.ralvedor.tms.modele.equipment.standin.ControlBoxStandIn;
import fr.ralvedor.tms.modele.equipment.standin.LobbyDisplayStandIn;
import fr.ralvedor.tms.modele.equipment.standin.MusicPlayerStandIn;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;

import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Hall level: a lobby display, the hall lights and a music zone, on their stand-ins. */
public class HallLevelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Server server;
    private PilotageDialog window;

    @After
    public void close() throws Exception {
        if (window != null) {
            SwingUtilities.invokeAndWait(window::dispose);
        }
        if (server != null) {
            server.shutdown();
        }
    }

    /** A lobby display reboots, shuts down, then wakes on LAN (broadcast from its address and mask). */
    @Test
    public void lobbyDisplayRebootsShutsDownAndWakes() throws Exception {
        try (LobbyDisplayStandIn standIn = new LobbyDisplayStandIn("00:11:22:33:44:55")) {
            GenericDisplay display = new GenericDisplay("Site", "Hall", "127.0.0.1", 1);
            display.setDisplayText("255.0.0.0");
            display.setStatusText("00:11:22:33:44:55");
            display.reboot();
            waitFor(() -> standIn.reboots == 1);
            display.shutdown();
            waitFor(() -> !standIn.isOn());
            display.openSocket();
            waitFor(standIn::isOn);
        }
    }

    /** The hall tab of the control window switches the hall lights on, then off, on the hall's control box. */
    @Test
    public void hallLightsSwitchOnThenOffFromTheControlWindow() throws Exception {
        try (ControlBoxStandIn box = new ControlBoxStandIn()) {
            openHallTab();
            PilotageLightPanel hallLights = ScheduleFixture.find(window.getContentPane(), PilotageLightPanel.class).get(1);
            List<JButton> offOn = ScheduleFixture.find(hallLights, JButton.class);
            SwingUtilities.invokeAndWait(offOn.get(1)::doClick);
            waitFor(() -> box.isOn(3));
            SwingUtilities.invokeAndWait(offOn.get(0)::doClick);
            waitFor(() -> !box.isOn(3));
        }
    }

    /** Hall outputs built as a tablet session builds them, output 2 being null: the hall lights, output 3, are still offered. */
    @Test
    public void hallLightsAreOfferedPastASkippedOutput() throws Exception {
        SerialAction box = ScheduleFixture.tabletBox(5, "LBL_PROJECTEUR_OFF", "LBL_LUMIERES_HALL_ON", false);
        Room hall = new Room();
        hall.setBoitiers(new ArrayList<ActionBase>(Arrays.asList(box)));
        PilotageLightPanel[] panel = new PilotageLightPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new PilotageLightPanel(null, hall, "LBL_LUMIERES_HALL_ON", "LBL_LUMIERES_HALL_OFF"));
        panel[0].shutdown();
        assertTrue(ScheduleFixture.find(panel[0], JButton.class).get(0).isEnabled());
    }

    /** On its hall tab, the control window's list shows the hall, by name, as its choice. */
    @Test
    public void controlWindowListShowsTheHall() throws Exception {
        openHallTab();
        fr.ralvedor.tms.gui.pilotage.PilotagePanel4 bar = ScheduleFixture.find(window.getContentPane(), fr.ralvedor.tms.gui.pilotage.PilotagePanel4.class).get(0);
        javax.swing.JComboBox<?> list = ScheduleFixture.find(bar, javax.swing.JComboBox.class).get(0);
        org.junit.Assert.assertEquals("Hall", String.valueOf(list.getSelectedItem()));
    }

    /**
     * The hall tab probes the zone's music player (port 80) and asks its mute state; the mute
     * button then mutes it, and the state is asked again.
     */
    @Test
    public void hallMusicZoneIsProbedThenMutedFromTheControlWindow() throws Exception {
        try (MusicPlayerStandIn player = new MusicPlayerStandIn(80, null, null)) {
            openHallTab();
            AudioPlayerPanel zone = ScheduleFixture.find(window.getContentPane(), AudioPlayerPanel.class).get(0);
            JButton mute = ScheduleFixture.find(zone, JButton.class).get(0);
            waitFor(mute::isEnabled);
            SwingUtilities.invokeAndWait(mute::doClick);
            waitFor(() -> player.muted && mute.isEnabled());
        }
    }

    /**
     * Stores the hall (a control box whose output 3 is the hall lights) and a music zone with one
     * player on 127.0.0.1, then opens the control window on its hall tab as the program does.
     */
    private void openHallTab() throws Exception {
        server = TestDatabase.start(tmp.getRoot(), true);
        Database db = TestDatabase.open(TestDatabase.config(tmp.getRoot(), server.getPort(), "kodiPort=80\n"));
        Connection c = db.getConnection();
        c.createStatement().execute("INSERT INTO modeleequipement VALUES ('5', 'Box12', 'Acme', 'BoitierDeControle', 'BoitierAutomation')");
        c.createStatement().execute("INSERT INTO zonesaudio (id, nom, indexplaylist) VALUES (1, 'Bar', -1)");
        c.createStatement().execute("INSERT INTO audioplayer (idzone, typeaudioplayer, adresseip) VALUES ('1', 'Kodi', '127.0.0.1')");
        Database.closeConnection(c);
        SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 5);
        box.setMode(1);
        HashMap<Integer, Action> outputs = new HashMap<Integer, Action>();
        for (int i = 1; i <= box.getOutputCount(); i++) {
            outputs.put(i, new Action(i, i == 3 ? "LBL_LUMIERES_HALL_ON" : "LBL_PROJECTEUR_OFF", 1, box, false, -1, "Sortie " + i));
        }
        box.setPrimaryActions(outputs);
        Room hall = new Room();
        hall.setBoitiers(new ArrayList<ActionBase>(Arrays.asList(box)));
        RoomDao.saveConfiguration(db, hall);
        MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), db);
        tms.getRooms();
        SwingUtilities.invokeLater(() -> tms.openPilotageDialog(null, 0, null));
        waitFor(() -> {
            for (Window shown : Window.getWindows()) {
                if (shown instanceof PilotageDialog && shown.isShowing()) {
                    window = (PilotageDialog) shown;
                }
            }
            return window != null;
        });
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
