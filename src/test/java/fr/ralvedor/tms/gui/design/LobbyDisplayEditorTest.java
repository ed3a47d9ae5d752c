package fr.ralvedor.tms.gui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.equipment.standin.DisplayServerStandIn;
import fr.ralvedor.tms.modele.persistence.Database;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Lobby display editor: models, designs and their planning per display, on the display server
 * stand-in; and the daily job that MainTMS starts, which carries a weekly design a year ahead.
 * TmsServerClient reads the server address once per JVM (maybe in another test class), so the
 * class points it at its one stand-in.
 */
public class LobbyDisplayEditorTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static DisplayServerStandIn server;
    private static int port;
    /**
     * Started by the first editor test that needs it and reused by the later ones; stays null if
     * none runs.
     */
    private static Server db;

    @BeforeClass
    public static void start() throws Exception {
        // The port must be chosen before config("") runs, since that file's display address is
        // built from it.
        port = freePort();
        ConfigSettings.loadFromDirectory(config("").getPath());
        // The client's static host field is overwritten by reflection, so the address loaded just
        // above takes effect even when another test class set it earlier in the same JVM.
        Field host = TmsServerClient.class.getDeclaredField("host");
        host.setAccessible(true);
        host.set(null, ConfigSettings.getDisplayUrl());
        server = new DisplayServerStandIn(port, tmp.newFolder("media"));
        // The film zone is listed first and the text zone second; the first test expects the film
        // zone as the main item and the text zone among the others.
        server.models.put("Hall", Arrays.asList(new DisplayServerStandIn.Property("affiche", "zone1", "film"),
                new DisplayServerStandIn.Property("titre", "zone2", "texte")));
        // The daily-job test saves its session for "Hall-1", and getDisplays2().get(0) reads this
        // display in several tests.
        server.displays.put("Hall-1", new String[] { "127.0.0.1", "00:11:22:33:44:55" });
    }

    @AfterClass
    public static void stop() {
        server.close();
        if (db != null) {
            db.shutdown();
        }
    }

    @After
    public void forgetEditedDesigns() {
        server.layouts.keySet().removeAll(Arrays.asList("Vitrine 1", "Transitions"));
    }

    private static int freePort() throws Exception {
        return TestDatabase.freePort();
    }

    /** A config folder naming the display server, plus the given settings. */
    private static File config(String settings) throws Exception {
        // A new folder on each call lets several configs coexist, such as the one with a display
        // directory and the plain one restored afterwards.
        File folder = tmp.newFolder();
        FileOutputStream out = new FileOutputStream(new File(folder, ConfigSettings.FILE_NAME));
        // The display address comes first; extra settings are appended as given, so each must end
        // with its own newline.
        out.write(("displayUrl=127.0.0.1:" + port + "\n" + settings).getBytes("ISO-8859-1"));
        out.close();
        return folder;
    }

    @Test
    public void createsADesignFromAModelAndPlansItOnADisplayForAWeek() {
        Vector<NamedGroup> models = TmsServerClient.getModels2();
        assertEquals("Hall", models.get(0).getName());
        // the film zone is the model's main zone, the text zone stays among the others
        assertEquals("affiche", models.get(0).getMainItems().get(0).getName());
        assertEquals(1, models.get(0).getOtherItems().size());

        LayoutItem design = new LayoutItem(null, "Semaine 12");
        design.setCategory("Hall");
        // Creating the same design twice gives two different codes, 1 and then 3, and both are
        // asserted.
        assertEquals(1, TmsServerClient.createLayout(design));
        assertEquals(3, TmsServerClient.createLayout(design));
        assertEquals("Semaine 12", TmsServerClient.getDesigns().get(0).getTitle());
        assertTrue(TmsServerClient.refreshLayout(design));

        DisplayEntry display = TmsServerClient.getDisplays2().get(0);
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        // The planning window runs seven days from now; the same window then reads the planning
        // back.
        to.add(Calendar.DAY_OF_YEAR, 7);
        String id = TmsServerClient.addSchedule("Semaine 12", display, from, to, 1);
        assertNotNull(id);
        Vector<TimedEntry> planning = TmsServerClient.getSchedules(from, to, display);
        assertEquals(1, planning.size());
        assertEquals("Semaine 12", planning.get(0).getCode());

        // The session is deleted and the planning checked empty before the design itself is
        // deleted.
        assertTrue(TmsServerClient.deleteSchedule(planning.get(0)));
        assertTrue(TmsServerClient.getSchedules(from, to, display).isEmpty());
        assertTrue(TmsServerClient.deleteLayout(design));
        assertFalse(server.layouts.containsKey("Semaine 12"));
    }

    /** A media whose name holds "&" is deleted from the display server under its whole name. */
    @Test
    public void deletesAStoredMediaWhoseNameHoldsAnAmpersand() throws Exception {
        File image = new File(tmp.newFolder(), "Tom&Jerry.png");
        assertTrue(image.createNewFile());
        // The name returned by the upload, not the local path, is what the delete call receives.
        String stored = TmsServerClient.uploadMedia(image.getPath(), "image");
        assertTrue(server.media.containsKey("image_Tom&Jerry.png"));
        assertTrue(TmsServerClient.deleteMediaFile(stored));
        assertFalse(server.media.containsKey("image_Tom&Jerry.png"));
    }

    /** The display program starts from a display directory whose path holds a space. */
    @Test
    public void startsTheDisplayProgramFromAFolderWithASpace() throws Exception {
        File folder = new File(tmp.newFolder(), "Display player");
        File done = new File(folder, "started");
        assertTrue(folder.mkdir());
        File program = new File(folder, "player");
        FileOutputStream out = new FileOutputStream(program);
        // The marker path is single-quoted inside the script, so the space in the folder name
        // reaches touch as one argument.
        out.write(("#!/bin/sh\ntouch '" + done.getPath() + "'\n").getBytes("ISO-8859-1"));
        out.close();
        assertTrue(program.setExecutable(true));
        // The display directory is given with a trailing slash, and the runner receives only the
        // program name "player".
        ConfigSettings.loadFromDirectory(config("displayDirectory=" + folder.getPath() + "/\n").getPath());
        try {
            new ProcessRunner(null, new String[] { "player" }).start();
            // Polls every 100 ms for at most 100 rounds, about 10 seconds, for the marker the
            // script creates.
            for (int i = 0; i < 100 && !done.exists(); i++) {
                Thread.sleep(100);
            }
            assertTrue(done.exists());
        } finally {
            // The plain config is reloaded even on failure, so later tests do not inherit the
            // display directory.
            ConfigSettings.loadFromDirectory(config("").getPath());
        }
    }

    @Test
    public void theDailyJobCarriesAWeeklyDesignOnItsDisplayAYearAhead() throws Exception {
        int dbPort = freePort();
        // This local server shadows the static db field, so the class teardown never sees it and
        // the finally block shuts it down.
        Server db = new Server();
        db.setAddress("127.0.0.1");
        db.setPort(dbPort);
        db.setDatabaseName(0, Database.DATABASE_NAME);
        db.setDatabasePath(0, "file:" + new File(tmp.newFolder(), "cdsdb").getPath());
        db.setSilent(true);
        db.start();
        try {
            Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + dbPort + "/cdsdb", "SA", "");
            // The SA connection adds an admin user and is closed before the application's database
            // is initialized on the same server.
            sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
            sa.close();
            File config = config("host=127.0.0.1\nport=" + dbPort + "\n");
            Database database = new Database(null);
            assertTrue(database.initialize(config.getPath()));
            MainTMS tms = BehindLicence.mainTms(config.getPath(), database);
            server.layouts.put("Hebdo", "Hall");
            Calendar from = Calendar.getInstance();
            from.add(Calendar.DAY_OF_YEAR, 1);
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.HOUR_OF_DAY, 2);
            // Session id 1000 is the parent that getChildSchedules looks up below; it starts
            // tomorrow, lasts two hours, and is tied to display "Hall-1".
            tms.getModel().saveSchedule(new TimedEntry(1000L, 1000L, "Hebdo", from.getTime(), to.getTime(), 1L, "Week", 1L, null, "Hall-1"));

            new DailyScheduler(tms).start();
            DisplayEntry hall = TmsServerClient.getDisplays2().get(0);
            long end = System.currentTimeMillis() + 30000;
            // Polls every 200 ms for at most 30 seconds until 53 sessions, the first plus 52
            // copies, are stored.
            while (tms.getModel().getChildSchedules(1000L, hall).size() < 53 && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
            // 52 weekly copies follow the first session, each on the display server and stored
            Vector<TimedEntry> series = tms.getModel().getChildSchedules(1000L, hall);
            assertEquals(53, series.size());
            // Consecutive sessions must be 7 × 86,400,000 = 604,800,000 ms apart.
            assertEquals(7L * 86400000L, series.get(1).getStartDate().getTime() - series.get(0).getStartDate().getTime());
            Calendar later = (Calendar) from.clone();
            later.add(Calendar.DAY_OF_YEAR, 7 * 52);
            Calendar until = (Calendar) later.clone();
            until.add(Calendar.HOUR_OF_DAY, 2);
            assertEquals("Hebdo", TmsServerClient.getSchedules(later, until, hall).get(0).getCode());
        } finally {
            server.schedules.values().removeIf(s -> s.design.equals("Hebdo"));
            server.layouts.remove("Hebdo");
            db.shutdown();
        }
    }

    /**
     * The Afficheurs editor on a window behind the licence check (one room, code "1", number 3),
     * with a new design of the model at the index created from its bar, as a user does.
     */
    private static BrowserPanel editorWithNewDesign(int model, String name) throws Exception {
        if (db == null) {
            db = TestDatabase.start(tmp.newFolder(), true);
        }
        File dir = tmp.newFolder();
        Database database = TestDatabase.open(TestDatabase.config(dir, db.getPort(), "displayUrl=127.0.0.1:" + port + "\n"));
        ArrayList<Salle> rooms = new ArrayList<Salle>();
        rooms.add(new Salle(database, "1", 3, "127.0.0.1", "", 1, "SN1", "127.0.0.1", "", "", "", "", true, true));
        database.saveSalleLinks(new ArrayList<Salle>(), rooms, new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
        MainTMS tms = BehindLicence.mainWindow(dir.getPath(), database);
        DesignEditorPanel[] editor = new DesignEditorPanel[1];
        // The editor panel is built on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> editor[0] = new DesignEditorPanel(tms));
        BrowserPanel browser = ScheduleFixture.find(editor[0], BrowserPanel.class).get(0);
        // Both answers are registered before the new-design action, which opens the model choice
        // first and then the naming dialog.
        Dialogs.answer(ModelSelectionDialog.class, d -> {
            ScheduleFixture.find(d.getContentPane(), JList.class).get(0).setSelectedIndex(model);
            d.onToggle(true);
        });
        Dialogs.answer(DesignDialog.class, d -> {
            d.nameField.setText(name);
            d.onToggle(true);
        });
        // The action runs on the event thread and returns only after both dialogs have been
        // answered and closed.
        SwingUtilities.invokeAndWait(() -> BrowserPanel.onNewDesign(browser, null));
        return browser;
    }

    @Test
    public void editsTheTextHtmlAndFileZonesTheFileUploadedToTheDisplayServer() throws Exception {
        server.models.put("Vitrine", Arrays.asList(new DisplayServerStandIn.Property("titre", "zone1", "texte"),
                new DisplayServerStandIn.Property("bandeau", "zone2", "textehtml"), new DisplayServerStandIn.Property("logo", "zone3", "image")));
        BrowserPanel browser = editorWithNewDesign(1, "Vitrine 1");
        File logo = tmp.newFile("logo.png");
        // Inside the field editor the text zone is filled, the image file chosen, the HTML zone
        // edited, and only then is the dialog confirmed.
        Dialogs.answer(FieldEditorDialog.class, d -> {
            ScheduleFixture.find(d.getContentPane(), JTextField.class).get(0).setText("Bienvenue");
            // the chooser shows in the loop that the click opens
            SwingUtilities.invokeLater(() -> {
                for (Window w : Window.getWindows()) {
                    for (JFileChooser chooser : w.isShowing() ? ScheduleFixture.find(w, JFileChooser.class) : new ArrayList<JFileChooser>()) {
                        chooser.setSelectedFile(logo);
                        chooser.approveSelection();
                    }
                }
            });
            ScheduleFixture.find(ScheduleFixture.find(d.getContentPane(), FilePropertyPanel.class).get(0), JButton.class).get(0).doClick();
            // 24 points, then red, from the toolbar as the colour button sets it
            Dialogs.answer(HtmlEditorDialog.class, h -> {
                h.textPane.setText("Promo");
                h.textPane.selectAll();
                h.sizeComboBox.setSelectedItem("24");
                // Red goes into the kit's input attributes and is then merged into the selected
                // text, not replacing the size set just above.
                StyleConstants.setForeground(h.editorKit.getInputAttributes(), Color.RED);
                h.textPane.setCharacterAttributes(h.editorKit.getInputAttributes(), false);
                HtmlEditorDialog.accept(h, null);
            });
            // Buttons with empty text are skipped; the one with text opens the HTML editor
            // answered above.
            for (JButton edit : ScheduleFixture.find(ScheduleFixture.find(d.getContentPane(), HtmlPropertyPanel.class).get(0), JButton.class)) {
                if (!edit.getText().isEmpty()) {
                    edit.doClick();
                }
            }
            d.onToggle(true);
        });
        SwingUtilities.invokeAndWait(() -> BrowserPanel.onEditFields(browser, null));

        List<LayoutRegion> zones = browser.app.getModel().getLayout("Vitrine 1").getOtherAreas();
        assertEquals("Bienvenue", zones.get(0).getValue());
        // A size of 24 chosen in the toolbar is expected as 96px in the stored HTML; the zone
        // value is the failure message.
        assertTrue(zones.get(1).getValue(), zones.get(1).getValue().contains("<span style=\"font-size:96px;color:#ff0000\">Promo</span>"));
        // the display server keeps the file (the chosen one moves there) and the zone names its copy
        assertEquals(server.media.get("image_logo.png").getPath(), zones.get(2).getValue());
        assertFalse(logo.exists());
    }

    /** Each entry of a playlist has its own duration: a saved entry leaves the library's media as it was. */
    @Test
    public void aSavedEntryKeepsTheLibraryDurationForTheNextEntry() throws Exception {
        BrowserPanel browser = editorWithNewDesign(0, "Durations");
        MediaInfo clip = new MediaInfo(null, "Clip 91");
        clip.setMediaType(2);
        // Type 2 and duration 10 are the library values that the second entry must still show at
        // the end.
        clip.setDuration(10L);
        browser.app.getModel().saveMedia(clip);
        browser.reload();
        int[] row = { -1 };
        // Polls on the event thread, for at most 10 seconds, until the reloaded table lists the
        // clip.
        for (long end = System.currentTimeMillis() + 10000; row[0] < 0 && System.currentTimeMillis() < end; Thread.sleep(100)) {
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < browser.table.getRowCount(); i++) {
                    // Keeps the last matching row; it stays -1 while the clip is absent.
                    row[0] = "Clip 91".equals(browser.table.getValueAt(i, 0)) ? i : row[0];
                }
            });
        }
        SwingUtilities.invokeAndWait(() -> {
            browser.table.setRowSelectionInterval(row[0], row[0]);
            BrowserPanel.onAddMedia(browser, null);
            // Tree row 1 is the entry just added, the one whose duration is then set.
            browser.treeTable.setRowSelectionInterval(1, 1);
        });
        Dialogs.answer(MacroTimeDialog.class, d -> {
            // The third spinner of the duration dialog receives 30.
            ScheduleFixture.find(d.getContentPane(), JSpinner.class).get(2).setValue(30);
            d.onToggle(true);
        });
        SwingUtilities.invokeAndWait(() -> BrowserPanel.onSetDuration(browser, null));
        SwingUtilities.invokeAndWait(() -> {
            BrowserPanel.onSaveDesign(browser, null);
            // Adding the same library media again after saving makes row 2, which must still carry
            // the library duration.
            BrowserPanel.onAddMedia(browser, null);
        });
        // Expects "30 10": the first entry keeps the 30 it was given and the new entry shows the
        // library's 10.
        assertEquals("30 10", browser.treeTable.getValueAt(1, 3) + " " + browser.treeTable.getValueAt(2, 3));
        server.layouts.remove("Durations");
    }

    @Test
    public void aZoneKeepsItsTransitionsAndRoomAndShowsThemAgain() throws Exception {
        BrowserPanel browser = editorWithNewDesign(0, "Transitions");
        Dialogs.answer(MediaDesignDialog.class, d -> {
            List<JComboBox> combos = ScheduleFixture.find(d.getContentPane(), JComboBox.class);
            List<JSpinner> durations = ScheduleFixture.find(d.getContentPane(), JSpinner.class);
            // Automatic mode is selected, combo 2 set to "3", and combos 3 and 4 set to their
            // second item, with 2 and 4 in the matching spinners.
            d.automaticRadio.setSelected(true);
            combos.get(2).setSelectedItem("3");
            combos.get(3).setSelectedIndex(1);
            durations.get(3).setValue(2);
            combos.get(4).setSelectedIndex(1);
            durations.get(4).setValue(4);
            // The next message dialog is answered with acceptance before the settings are
            // confirmed.
            Dialogs.accept();
            d.onToggle(true);
        });
        SwingUtilities.invokeAndWait(() -> BrowserPanel.onZoneSettings(browser, null));
        SwingUtilities.invokeAndWait(() -> BrowserPanel.onSaveDesign(browser, null));

        // the type of the transition is kept, with its duration; the room by its code
        LayoutRegion zone = browser.app.getModel().getLayout("Transitions").getMainAreas().get(0);
        // Expects "fade/2 fade/4 1": the second item of each transition combo is kept as "fade"
        // with its duration, and the room as code 1.
        assertEquals("fade/2 fade/4 1", zone.getInTransition() + "/" + zone.getInTransitionDuration() + " " + zone.getOutTransition() + "/"
                + zone.getOutTransitionDuration() + " " + zone.getAuditoriumId());
        assertTrue(server.refreshedLayouts.contains("Transitions"));
        String[] shown = new String[1];
        Dialogs.answer(MediaDesignDialog.class, d -> {
            List<JComboBox> combos = ScheduleFixture.find(d.getContentPane(), JComboBox.class);
            shown[0] = combos.get(2).getSelectedItem() + " " + combos.get(3).getSelectedItem() + " " + combos.get(4).getSelectedItem();
            // Reopening the settings only reads the combos; the dialog is then closed without
            // confirming.
            d.onToggle(false);
        });
        SwingUtilities.invokeAndWait(() -> BrowserPanel.onZoneSettings(browser, null));
        // The same choices come back: "3" in combo 2 and "fade" in both transition combos.
        assertEquals("3 fade fade", shown[0]);
    }
}
