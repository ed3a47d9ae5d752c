/*
 * Tests the automation window and task storage against a real HSQLDB server that startDatabase
 * starts for each test on a free port, with a config.properties in a temporary folder pointing at
 * it. Each test builds the database first, may store room 1 with its control box, and then opens
 * the application through BehindLicence, either as a bare model or as the main window. Panel
 * handlers are called on the Swing event thread, and the dialogs they open are answered through
 * Dialogs. The control-box output is checked by polling ControlBoxStandIn for up to five seconds,
 * because a task runs away from the test thread. The server field links startDatabase to stop,
 * which shuts the server down after each test.
 */
package fr.ralvedor.tms.gui.pilotage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.equipment.standin.ControlBoxStandIn;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.projecteur.serial.Cp2000Projector;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Automation tasks behind the licence check: a task holding a control-box output is saved, run
 * now as the Execute button runs it (the output switches on the box), listed and deleted.
 */
public class AutomationTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by startDatabase, which every test calls before anything else, so stop always has a
     * server to shut down.
     */
    private Server server;

    @After
    public void stop() {
        // Shutting down releases the port and the database files before TemporaryFolder removes
        // the folder that holds them.
        server.shutdown();
    }

    @Test
    public void aTaskIsSavedRunNowOnTheControlBoxThenDeleted() throws Exception {
        File config = tmp.newFolder("config");
        Database db = startDatabase(config);
        MainTMS tms = BehindLicence.mainTms(config.getPath(), db);

        // The resource is closed at the end of the block, after the deletion checks as well as the
        // execution check.
        try (ControlBoxStandIn standIn = new ControlBoxStandIn()) {
            SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 5);
            // The first argument matches the output number used as the key in
            // storeRoomWithControlBox, so this action drives output 5, the one polled below.
            Action lights = new Action(5, "LBL_LUMIERES_SALLE_ON", 1, box, false, -1, "");
            // A step as the task editor builds it from the chosen action.
            ArrayList<Frame2> steps = new ArrayList<Frame2>();
            steps.add(new Frame2(lights.getRank(), box.getTimeout(), box.getRoomNumber(), lights));
            // The task starts with id -1; saveTask returns the id it was stored under, which must
            // be non-negative.
            TaskModel task = new TaskModel(-1, "Ouverture", steps);
            int id = tms.getModel().saveTask(task, steps);
            assertTrue(id >= 0);

            // Runs the task the way the Execute button does, without the window; the loop below
            // waits for its effect.
            new TaskExecutor(task, tms.getCurrentRoom(), tms).execute();
            // Deadline of 5000 ms, polled every 20 ms (about 250 checks at most); the assertion
            // after the loop fails if output 5 never came on.
            long end = System.currentTimeMillis() + 5000;
            while (!standIn.isOn(5) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(standIn.isOn(5));

            // Exactly one task is listed for the current room before deleteTask, and none after
            // it.
            assertEquals(1, tms.getModel().retrieveTasks(tms.getRooms(), tms.getCurrentRoom()).size());
            tms.getModel().deleteTask(task);
            assertTrue(tms.getModel().retrieveTasks(tms.getRooms(), tms.getCurrentRoom()).isEmpty());
        }
    }

    /**
     * A room with a control box is stored, then a task on one of the box's outputs, chosen among
     * the actions that the automation window lists; the window opens from the main menu and its
     * Execute button runs the task read back from the database on the box.
     */
    @Test
    public void aStoredTaskRunsOnTheRoomsControlBoxFromTheAutomationWindow() throws Exception {
        File config = tmp.newFolder("config");
        Database db = startDatabase(config);
        // The room and its box are stored before the window opens, so the window finds them when
        // it loads the rooms.
        SerialAction box = storeRoomWithControlBox(db);
        MainTMS tms = BehindLicence.mainWindow(config.getPath(), db);
        ArrayList<Frame2> steps = new ArrayList<Frame2>();
        // Keeps only the listed items named LBL_LUMIERES_SALLE_ON; storeRoomWithControlBox gives
        // that name to output 5 alone, hence exactly one step.
        for (Item item : tms.getModel().fetchPlannedTasks(tms.getRooms(), tms.getCurrentRoom())) {
            if (item.getName().equals("LBL_LUMIERES_SALLE_ON")) {
                steps.add(new Frame2(item.getRank(), box.getTimeout(), 1, item));
            }
        }
        assertEquals(1, steps.size());
        tms.getModel().saveTask(new TaskModel(-1, "Ouverture", steps), steps);

        // Opened only after the task is stored, and kept open across the window's execution and
        // the checks.
        try (ControlBoxStandIn standIn = new ControlBoxStandIn()) {
            // invokeAndWait returns only once the pilotage panel is built, so the selector read
            // next is not null.
            SwingUtilities.invokeAndWait(tms::showPilotage);
            AutomationTaskPanel panel = tms.getPilotagePanel().selector;
            SwingUtilities.invokeAndWait(() -> {
                // Ticks column 0 of row 0, the only stored task, so Execute has a task to run.
                panel.taskTable.getModel().setValueAt(Boolean.TRUE, 0, 0);
                // Registered before the Execute handler so that a confirmation opened by the
                // handler is accepted.
                Dialogs.accept();
                panel.executeButtonActionPerformed(null);
            });
            long end = System.currentTimeMillis() + 5000;
            while (!standIn.isOn(5) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(standIn.isOn(5));
            // Output 5 is the only one the box received, so the task read back from the database
            // held just the lights step.
            assertEquals(Collections.singleton(5), standIn.outputs.keySet());
        }
    }

    /**
     * Planning from the automation window: a new task is planned weekly (Monday and Friday at 8:00,
     * not during the ingests of room 1) and saved under a name; the plan is stored with the task,
     * the scheduler gives it one weekly timer per day, and the planning dialog shows it again.
     */
    @Test
    public void aTaskPlannedWeeklyIsStoredScheduledAndShownAgain() throws Exception {
        File config = tmp.newFolder("config");
        Database db = startDatabase(config);
        storeRoomWithControlBox(db);
        MainTMS tms = BehindLicence.mainWindow(config.getPath(), db);
        SwingUtilities.invokeAndWait(tms::showPilotage);
        AutomationTaskPanel panel = tms.getPilotagePanel().selector;
        // The time dialog that moving an entry right opens is answered with onToggle(true),
        // registered before the move that opens it.
        Dialogs.answer(MacroTimeDialog.class, d -> d.onToggle(true));
        SwingUtilities.invokeAndWait(() -> {
            // Selects the first listed entry and moves it into the task being edited.
            panel.entryTable.setRowSelectionInterval(0, 0);
            panel.moveRightButtonActionPerformed(null);
        });
        // These controls are private to the dialog, so the field helper reads them through
        // reflection.
        Dialogs.answer(TaskPlanningDialog.class, d -> {
            this.<JRadioButton>field(d, "fixedTimeRadio").setSelected(true);
            this.<JSpinner>field(d, "hourSpinner").setValue(8);
            this.<JCheckBox>field(d, "monday").setSelected(true);
            this.<JCheckBox>field(d, "friday").setSelected(true);
            this.<JCheckBox>field(d, "noIngestsBox").setSelected(true);
            // Chooses room 1, the room whose ingests the task must avoid.
            this.<JComboBox<?>>field(d, "roomCombo").setSelectedItem("1");
            d.onToggle(true);
        });
        // Opens the planning dialog answered above.
        SwingUtilities.invokeAndWait(() -> panel.weekViewButtonActionPerformed(null));
        Dialogs.answer(TaskChoiceDialog.class, d -> {
            d.nameField.setText("Ouverture");
            d.onToggle(true);
        });
        // Saving opens the naming dialog answered just above, which gives the task the name
        // Ouverture.
        SwingUtilities.invokeAndWait(() -> panel.saveButtonActionPerformed(null));

        TaskModel stored = tms.getModel().retrieveTasks(tms.getRooms(), tms.getCurrentRoom()).get(0);
        // Compares position, description, hidden flag, title and item count of the stored task in
        // a single list, so a failure shows all five values; the single item is the entry moved
        // right.
        assertEquals(Arrays.asList(2, "15", true, "1", 1), Arrays.asList(stored.getPosition(), stored.getDescription(), stored.isHidden(),
                stored.getTitle(), stored.getItems().size()));
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds for the scheduler to hold two timers, one for each chosen day
        // (Monday and Friday).
        while (tms.getTaskScheduler().timers.size() != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra second and the repeated assertion catch a timer that would be added after the
        // count first reached two.
        Thread.sleep(1000);
        assertEquals(2, tms.getTaskScheduler().timers.size());
        // One-element array so that the answer lambda can hand the room it read back to the test.
        Object[] shown = new Object[1];
        Dialogs.answer(TaskPlanningDialog.class, d -> {
            shown[0] = this.<JComboBox<?>>field(d, "roomCombo").getSelectedItem();
            d.onToggle(false);
        });
        SwingUtilities.invokeAndWait(() -> {
            // Loads the stored task into the editor, so the planning dialog shows its plan; the
            // answer reads the room and closes with onToggle(false).
            panel.editTask(stored);
            panel.weekViewButtonActionPerformed(null);
        });
        assertEquals("1", shown[0]);
        // Cancels every scheduled timer so that none fires after the test ends.
        tms.getTaskScheduler().timers.forEach(NamedTimer::cancel);
    }

    /**
     * The automation window lists a room's projector with its actions named as the creation-DCP
     * bundle names them (ProjectorAction.toString), not with an empty name.
     */
    @Test
    public void theAutomationWindowNamesTheProjectorsActions() throws Exception {
        File config = tmp.newFolder("config");
        Database db = startDatabase(config);
        Connection c = db.getConnection();
        // Equipment-model row for the projector model P1 built below.
        c.createStatement().execute("INSERT INTO modeleequipement VALUES ('3', 'P1', 'Acme', 'Projecteur', 'Serie1')");
        Database.closeConnection(c);
        Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        Cp2000Projector projector = new Cp2000Projector("Acme", "P1", "127.0.0.1", 3);
        // Mode 1, as set for the control box in storeRoomWithControlBox.
        projector.setMode(1);
        room.setProjectors(new ArrayList<ProjectorBase>(Arrays.asList(projector)));
        db.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(room)), new ArrayList<Integer>(),
                new ArrayList<Integer>(Arrays.asList(0)));
        MainTMS tms = BehindLicence.mainWindow(config.getPath(), db);
        SwingUtilities.invokeAndWait(tms::showPilotage);
        AutomationTaskPanel panel = tms.getPilotagePanel().selector;
        ArrayList<Object> shown = new ArrayList<Object>();
        // Column 2 of each entry row holds the displayed action name; the list is printed as the
        // assertion message.
        for (int row = 0; row < panel.entryTable.getModel().getRowCount(); row++) {
            shown.add(panel.entryTable.getModel().getValueAt(row, 2));
        }
        // containsAll lets the table list other rows too; each expected name must appear and must
        // not be empty.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Allumer la lampe", "\u00c9teindre la lampe", "Fermer le volet",
                "Ouvrir le volet", "R\u00e9veiller le projecteur", "Mettre le projecteur en veille")));
    }

    /** Closing (Escape) the confirmation of the Delete button keeps the chosen task. */
    @Test
    public void closingTheDeleteConfirmationKeepsTheTask() throws Exception {
        AutomationTaskPanel panel = windowWithStoredTask();
        // The choice dialog names the task to delete; the answer for the confirmation is
        // registered inside it, so it applies to the dialog that opens after the choice.
        Dialogs.answer(TaskChoiceDialog.class, d -> {
            d.nameField.setText("Ouverture");
            d.onToggle(true);
            // CLOSED_OPTION is the value JOptionPane gets when its dialog is closed by Escape or
            // the window button.
            Dialogs.answer(JDialog.class, c -> ((JOptionPane) c.getContentPane()).setValue(JOptionPane.CLOSED_OPTION));
        });
        SwingUtilities.invokeAndWait(() -> panel.deleteButtonActionPerformed(null));
        // The task is still stored after the closed confirmation.
        assertEquals(1, panel.mainFrame.getModel().retrieveTasks(panel.mainFrame.getRooms(), panel.mainFrame.getCurrentRoom()).size());
    }

    /** Saving an empty editor over a listed task (confirmed) keeps that task listed once. */
    @Test
    public void savingOverAListedTaskListsItOnce() throws Exception {
        AutomationTaskPanel panel = windowWithStoredTask();
        Dialogs.answer(TaskChoiceDialog.class, d -> {
            d.nameField.setText("Ouverture");
            d.onToggle(true);
            // Accepts the confirmation to save over the existing task of that name.
            Dialogs.accept();
        });
        SwingUtilities.invokeAndWait(() -> panel.saveButtonActionPerformed(null));
        // One row, not two: saving over Ouverture replaces its listing instead of adding a second
        // one.
        assertEquals(1, panel.taskTable.getRowCount());
    }

    /** Room 1 with its control box and a stored task "Ouverture", in the opened automation window. */
    private AutomationTaskPanel windowWithStoredTask() throws Exception {
        File config = tmp.newFolder("config");
        Database db = startDatabase(config);
        SerialAction box = storeRoomWithControlBox(db);
        ArrayList<Frame2> steps = new ArrayList<Frame2>();
        // Rank 5 and the lights action on output 5, the same step the first test builds.
        steps.add(new Frame2(5, box.getTimeout(), 1, new Action(5, "LBL_LUMIERES_SALLE_ON", 1, box, false, -1, "")));
        MainTMS tms = BehindLicence.mainWindow(config.getPath(), db);
        // Saved before showPilotage so the panel lists the task when it opens.
        tms.getModel().saveTask(new TaskModel(-1, "Ouverture", steps), steps);
        SwingUtilities.invokeAndWait(tms::showPilotage);
        return tms.getPilotagePanel().selector;
    }

    /**
     * Reads a private field declared on the owner's own class, since getDeclaredField does not
     * search superclasses. Reflection errors are wrapped in IllegalStateException so that callers
     * inside lambdas need no checked exception, and a wrong T fails with ClassCastException at the
     * caller.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Room 1 with a control box whose output 5 lights the room (the other outputs: projector off). */
    private SerialAction storeRoomWithControlBox(Database db) throws Exception {
        Connection c = db.getConnection();
        // Equipment-model row for Box12, the model the SerialAction below names.
        c.createStatement().execute("INSERT INTO modeleequipement VALUES ('5', 'Box12', 'Acme', 'BoitierDeControle', 'BoitierAutomation')");
        Database.closeConnection(c);
        Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 5);
        box.setMode(1);
        HashMap<Integer, Action> outputs = new HashMap<Integer, Action>();
        // Fills outputs 1 to getOutputCount inclusive: output 5 lights the room, and each other
        // output gets LBL_PROJECTEUR_OFF and the description "Sortie i".
        for (int i = 1; i <= box.getOutputCount(); i++) {
            outputs.put(i, new Action(i, i == 5 ? "LBL_LUMIERES_SALLE_ON" : "LBL_PROJECTEUR_OFF", 1, box, false, -1, "Sortie " + i));
        }
        box.setPrimaryActions(outputs);
        // The box becomes the room's only control box before the room is saved.
        room.setControlBoxes(new ArrayList<ActionBase>(Arrays.asList(box)));
        db.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(room)), new ArrayList<Integer>(),
                new ArrayList<Integer>(Arrays.asList(0)));
        return box;
    }

    private Database startDatabase(File config) throws Exception {
        // Port 0 makes the operating system choose a free port, which is read and then released so
        // that HSQLDB can bind it.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, Database.DATABASE_NAME);
        // The database files lie under the temporary folder, so each test starts from an empty
        // database.
        server.setDatabasePath(0, "file:" + new File(tmp.getRoot(), "cdsdb").getPath());
        server.setSilent(true);
        server.start();
        // SA with an empty password is the admin account HSQLDB creates with a new database.
        Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb", "SA", "");
        // The tms account is created with admin rights before Database opens its own connection.
        sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
        sa.close();
        FileOutputStream out = new FileOutputStream(new File(config, "config.properties"));
        // Writes host, port and automationPulseSleep=10, encoded in ISO-8859-1, the encoding
        // Properties.load uses for a byte stream.
        out.write(("host=127.0.0.1\nport=" + port + "\nautomationPulseSleep=10\n").getBytes("ISO-8859-1"));
        out.close();
        Database db = new Database(null);
        // initialize reads the config folder just written; the test fails at once if it returns
        // false.
        assertTrue(db.initialize(config.getPath()));
        return db;
    }
}
