package fr.ralvedor.tms.modele.equipment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.pilotage.AudioProcessorPanel;
import fr.ralvedor.tms.gui.pilotage.PilotageDialog;
import fr.ralvedor.tms.gui.pilotage.PilotageLightingPanel;
import fr.ralvedor.tms.gui.pilotage.ProjectorPanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.audioprocessor.qsc.DpmProcessor;
import fr.ralvedor.tms.modele.equipment.standin.ControlBoxStandIn;
import fr.ralvedor.tms.modele.equipment.standin.Cp850StandIn;
import fr.ralvedor.tms.modele.equipment.standin.ProjectorStandIn;
import fr.ralvedor.tms.modele.equipment.standin.SoundProcessorStandIn;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp650Equipment;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp850Equipment;
import fr.ralvedor.tms.modele.projecteur.serial.BasicProjector;
import fr.ralvedor.tms.modele.projecteur.serial.Cp2000Projector;
import fr.ralvedor.tms.modele.projecteur.serial.LampLifeProjector;
import fr.ralvedor.tms.modele.projecteur.serial.SerialProjector;
import fr.ralvedor.tms.modele.projecteur.serial.TemperatureProjector;
import fr.ralvedor.tms.modele.projecteur.socket.JsonRpcProjector;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorProtocol;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.projector2.NetworkProjector;

import hu.droidzone.iosui.IOSUISwitch;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A room's control window at device level: projector, sound processor and lights, on their stand-ins. */
public class RoomControlTest {

    /**
     * Static, so every test shares one folder; the control-window tests take fresh subfolders of
     * it through newFolder, which keeps their databases apart.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once, before the per-test reload below, so the file exists by the time
     * loadFromDirectory first reads it.
     */
    @BeforeClass
    public static void settings() throws Exception {
        // Named with ConfigSettings.FILE_NAME so that loadFromDirectory on this folder finds it.
        FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), ConfigSettings.FILE_NAME));
        // Holds the pulse sleep and the JSON-RPC password that the login test later expects to see
        // sent; the bytes are written as ISO-8859-1.
        out.write("automationPulseSleep=10\nprojectorJsonRpcPassword=projector-secret\n".getBytes("ISO-8859-1"));
        out.close();
    }

    /** The control window tests load the settings of their own folder; the others read these. */
    @Before
    public void loadSettings() throws Exception {
        // ConfigSettings is loaded through a static call, so settings loaded from another test's
        // folder would otherwise carry over into the next test.
        ConfigSettings.loadFromDirectory(tmp.getRoot().getPath());
    }

    @Test
    public void projectorWakesLightsTheLampOpensTheShutterAndChangesChannel() throws Exception {
        try (ProjectorStandIn standIn = new ProjectorStandIn()) {
            Cp2000Projector projector = new Cp2000Projector("Christie", "CP2220", "127.0.0.1", 1);
            projector.openSocket();
            // After openSocket the driver must report the projector as available.
            assertTrue(projector.isAvailable());
            projector.turnLampOn();
            assertTrue(projector.isShutterOpen());
            projector.openShutter();
            assertTrue(projector.isWakeEnabled());
            projector.closeShutter();
            // Closing the shutter must flip isWakeEnabled back to false, so it reflects the latest
            // command rather than a value latched once.
            assertFalse(projector.isWakeEnabled());
            projector.setChannel(2);
            // After setChannel(2) the driver must report a channel count of 2.
            assertEquals(2, projector.getChannelCount());
            projector.sleep();
            // After sleep the projector must no longer be available.
            assertFalse(projector.isAvailable());
            projector.disconnect();
        }
    }

    /** The other serial drivers read the shutter as the projector reports it, closed as well as open. */
    @Test
    public void serialProjectorsReadTheShutterAsReported() throws Exception {
        try (ProjectorStandIn standIn = new ProjectorStandIn()) {
            // Both drivers talk to the same ProjectorStandIn, one after the other; each is
            // disconnected at the end of its pass.
            for (SerialProjector projector : new SerialProjector[] { new BasicProjector("Christie", "CP2220", "127.0.0.1", 1),
                    new LampLifeProjector("Christie", "CP2220", "127.0.0.1", 1) }) {
                // The device's shutter flag is flipped directly, with no driver command in
                // between, so each isWakeEnabled call must query the device afresh: a cached
                // answer would fail the second assertion.
                standIn.shutterOpen = true;
                assertTrue(projector.isWakeEnabled());
                standIn.shutterOpen = false;
                assertFalse(projector.isWakeEnabled());
                projector.disconnect();
            }
        }
    }

    /** A socket projector is sent the wake frame, then the standby frame. */
    @Test
    public void socketProjectorIsSentTheWakeAndStandbyFrames() throws Exception {
        // Port 0 asks for any free port; it is handed to the driver through setPort below, so this
        // test never clashes with a fixed port.
        try (ServerSocket device = new ServerSocket(0)) {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            // Collects, on its own thread, the bytes the driver sends while the test thread drives
            // it.
            Thread listen = new Thread(() -> {
                try (Socket s = device.accept()) {
                    // Bounds each blocking read so that a driver sending too little cannot hang
                    // the thread past 8 seconds.
                    s.setSoTimeout(8000);
                    InputStream in = s.getInputStream();
                    // The size check comes first, so once ten bytes, the length the assertion
                    // expects, have arrived no further read blocks. End of stream also stops the
                    // loop.
                    for (int b; received.size() < 10 && (b = in.read()) != -1;) {
                        received.write(b);
                    }
                } catch (Exception e) {
                }
            });
            listen.start();
            ProjectorProtocol projector = new ProjectorProtocol("1", "Salle 1", "127.0.0.1", 1);
            projector.setPort(device.getLocalPort());
            projector.openSocket();
            // Per the test's javadoc, openSocket sends the wake frame and sleep sends the standby
            // frame, in that order.
            projector.sleep();
            // Waits at most 8 seconds for the reader, so a missing frame shows up as an array
            // mismatch rather than a hang.
            listen.join(8000);
            projector.disconnect();
            // The expected array is both frames back to back, in the order sent.
            assertArrayEquals(new byte[] {(byte) 0xFE, 0x00, 0x65, 0x65, (byte) 0xFF, (byte) 0xFE, 0x00, 0x66, 0x66, (byte) 0xFF},
                    received.toByteArray());
        }
    }

    /** A JSON-RPC projector is sent plain JSON, and its "deconditioning" state reads as powered with the lamp off. */
    @Test
    public void jsonRpcProjectorSendsPlainJsonAndReadsDeconditioningAsLampOff() throws Exception {
        // The driver is given no port, so the test passes only if it connects to this fixed port;
        // the socket is closed by try-with-resources, so the next test can bind the same port.
        try (ServerSocket device = new ServerSocket(43731)) {
            Thread answer = new Thread(() -> {
                try (Socket s = device.accept()) {
                    s.setSoTimeout(3000);
                    InputStream in = s.getInputStream();
                    // A reply is written only when the first byte is '{', so a request that does
                    // not start as plain JSON gets no answer and the availability check fails.
                    if (in.read() == '{') {
                        s.getOutputStream().write("{\"jsonrpc\":\"2.0\",\"id\":\"1\",\"result\":\"deconditioning\"}".getBytes());
                    }
                    // Drains the connection until the driver closes it, so the socket stays open
                    // while the driver reads the reply.
                    while (in.read() != -1) {
                    }
                } catch (Exception e) {
                }
            });
            answer.start();
            JsonRpcProjector projector = new JsonRpcProjector("Barco", "SP4K", "127.0.0.1", 1);
            // One reply serves both queries: "deconditioning" must read as available and as
            // shutter closed.
            assertTrue(projector.isAvailable());
            assertFalse(projector.isShutterOpen());
        }
    }

    /** Before standby, a JSON-RPC projector logs in with the admin password of the settings. */
    @Test
    public void jsonRpcProjectorLogsInWithThePasswordOfTheSettings() throws Exception {
        try (ServerSocket device = new ServerSocket(43731)) {
            // StringBuffer is synchronized; it is written by the answering thread and read by the
            // test thread after the join.
            StringBuffer login = new StringBuffer();
            Thread answer = new Thread(() -> {
                try (Socket s = device.accept()) {
                    s.setSoTimeout(3000);
                    InputStream in = s.getInputStream();
                    // Reads one character at a time until the text ends with "}}", the end of a
                    // request whose params are a nested object, then answers that one request with
                    // a true result.
                    for (int c; !login.toString().endsWith("}}") && (c = in.read()) != -1;) {
                        login.append((char) c);
                    }
                    s.getOutputStream().write("{\"jsonrpc\":\"2.0\",\"id\":\"1\",\"result\":true}".getBytes());
                    while (in.read() != -1) {
                    }
                } catch (Exception e) {
                }
            });
            answer.start();
            // Only sleep is called; the login must be sent before the standby request, using the
            // password loaded from the settings file in loadSettings.
            new JsonRpcProjector("Barco", "SP4K", "127.0.0.1", 1).sleep();
            // Bounded wait, so a driver that never logs in fails the assertion instead of hanging.
            answer.join(8000);
            // The captured text is the failure message, so a mismatch shows exactly what was sent.
            assertTrue(login.toString(), login.toString().contains("\"method\":\"login\"") && login.toString().contains("\"password\":\"projector-secret\""));
        }
    }

    @Test
    public void soundProcessorSetsVolumeMuteAndInput() throws Exception {
        // SoundProcessorStandIn keeps the fader, mute and input values it is sent, so the getters
        // below read them back from the device.
        try (SoundProcessorStandIn standIn = new SoundProcessorStandIn()) {
            Cp650Equipment processor = new Cp650Equipment("Dolby", "CP650", "127.0.0.1", 1);
            processor.setVolume(55);
            processor.setMute(true);
            processor.setChannel(3);
            assertEquals(55, processor.getVolume());
            assertTrue(processor.isMuted());
            assertEquals(3, processor.getChannel());
            // Sends the raw query "all=?" and hands the reply to setCommand; the parsed processor
            // data must then show fader 55 and channel 3, the values set just above.
            processor.setCommand(new String(processor.sendAndReceive("all=?\n".getBytes(), false)));
            assertEquals(55, processor.getProcessorData().getFaderLevel());
            assertEquals(3, processor.getProcessorData().getChannelActif());
            processor.disconnect();
        }
    }

    /** A query whose reply read fails (its thread interrupted while it waits) ends with an empty reply, not an exception. */
    @Test
    public void aFailedReplyReadEndsTheQueryWithAnEmptyReply() throws Exception {
        try (ServerSocket device = new ServerSocket(61408, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            Cp650Equipment processor = new Cp650Equipment("Dolby", "CP650", "127.0.0.1", 1);
            processor.openSocket();
            Thread caller = Thread.currentThread();
            // after the 500 ms read of what is pending, within the wait for the reply
            new Thread(() -> {
                try {
                    // 750 ms is chosen to land after the 500 ms read of pending data and inside
                    // the wait for the reply.
                    Thread.sleep(750);
                } catch (InterruptedException e) {
                    // If this helper is itself interrupted it quits without interrupting the test
                    // thread.
                    return;
                }
                caller.interrupt();
            }).start();
            try {
                // The query must return a zero-length array rather than throw.
                assertEquals(0, processor.sendAndReceive("all=?\n".getBytes(), false).length);
            } finally {
                // Clears the test thread's interrupt flag, whether the driver left it set or the
                // interrupt landed late, so that disconnect and later tests do not see it.
                Thread.interrupted();
                processor.disconnect();
            }
        }
    }

    /** A QSC DPM answering its mute query with 0 is shown unmuted. */
    @Test
    public void qscDpmAnsweringZeroIsNotMuted() throws Exception {
        try (ServerSocket device = new ServerSocket(4446)) {
            Thread answer = new Thread(() -> {
                try {
                    // Serves two connections in turn. The first is drained until the driver closes
                    // it and gets no answer; on the second, once some bytes (up to 3 are read)
                    // arrive, the mute reply is written.
                    for (int i = 0; i < 2; i++) {
                        try (Socket s = device.accept()) {
                            InputStream in = s.getInputStream();
                            while (i == 0 && in.read() != -1) {
                            }
                            if (i == 1 && in.read(new byte[3]) > 0) {
                                s.getOutputStream().write("dpm100mute=0\n".getBytes());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            });
            answer.start();
            // The reply carries mute=0, so isMuted must be false.
            assertFalse(new DpmProcessor("QSC", "DPM100", "127.0.0.1", 1).isMuted());
        }
    }

    @Test
    public void soundProcessorPowersThroughTheRackOutputOfItsRoomsControlBox() throws Exception {
        try (ControlBoxStandIn standIn = new ControlBoxStandIn()) {
            SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 1);
            HashMap<Integer, Action> outputs = new HashMap<Integer, Action>();
            // Output 1 is room lights and output 2 is rack-on; neither is rack-off.
            outputs.put(1, new Action(1, "LBL_LUMIERES_SALLE_0", 1, box, true, -1, ""));
            outputs.put(2, new Action(2, "LBL_RACK_SON_ON", 1, box, true, -1, ""));
            box.setPrimaryActions(outputs);
            ArrayList<ActionBase> boxes = new ArrayList<ActionBase>();
            boxes.add(box);
            Cp650Equipment processor = new Cp650Equipment("Dolby", "CP650", "127.0.0.1", 1);
            // powerOn must find the rack-on output among the boxes, return true and pulse output 2
            // exactly once.
            assertTrue(processor.powerOn(boxes));
            waitFor(() -> standIn.pulseCount(2) == 1);
            // no box has a LBL_RACK_SON_OFF output: nothing is pulsed
            assertFalse(processor.powerOff(boxes));
            // Output 1 must not have been pulsed by either call.
            assertEquals(0, standIn.pulseCount(1));
        }
    }

    /**
     * Outputs built as a tablet session builds them, from a configuration whose output 2 is null:
     * the rack output, 3, is still found and pulsed.
     */
    @Test
    public void soundProcessorPowersThroughARackOutputPastASkippedOne() throws Exception {
        try (ControlBoxStandIn standIn = new ControlBoxStandIn()) {
            // Built through ScheduleFixture.tabletBox; per the test's javadoc, output 2 is null
            // and the rack-on output is 3.
            SerialAction box = ScheduleFixture.tabletBox(1, "LBL_LUMIERES_SALLE_0", "LBL_RACK_SON_ON", true);
            Cp650Equipment processor = new Cp650Equipment("Dolby", "CP650", "127.0.0.1", 1);
            assertTrue(processor.powerOn(new ArrayList<ActionBase>(Arrays.asList(box))));
            // The null output must not stop the search: output 3 is pulsed once.
            waitFor(() -> standIn.pulseCount(3) == 1);
        }
    }

    /**
     * The control window of a room with a CP650: its first poll shows the processor's volume and
     * format, then a volume press and a format choice reach the processor.
     */
    @Test
    public void controlWindowShowsAndChangesTheCp650() throws Exception {
        // A fresh folder and database server for this test alone, inside the class folder.
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        // A one-slot array, so the lambdas can set it and the finally block can dispose whatever
        // window was opened, even after a failed assertion.
        PilotageDialog[] window = new PilotageDialog[1];
        try (SoundProcessorStandIn standIn = new SoundProcessorStandIn()) {
            // Preset device state for the window's first poll to show.
            standIn.fader = 42;
            standIn.input = 3;
            Database db = TestDatabase.open(TestDatabase.config(dir, server.getPort(), "automationPulseSleep=10\n"));
            Connection c = db.getConnection();
            // The model id '4' matches the last constructor argument of the Cp650Equipment below,
            // which links the room's processor to this model row.
            c.createStatement().execute("INSERT INTO modeleequipement VALUES ('4', 'CP650', 'Dolby', 'ProcesseurSon', 'Cp650')");
            Database.closeConnection(c);
            Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
            room.setSoundProcessor(new Cp650Equipment("Dolby", "CP650", "127.0.0.1", 4));
            db.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(room)), new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
            MainTMS tms = BehindLicence.mainWindow(dir.getPath(), db);
            window[0] = openControlWindow(tms);
            AudioProcessorPanel panel = ScheduleFixture.find(window[0].getContentPane(), AudioProcessorPanel.class).get(0);
            JTextField volume = ScheduleFixture.find(panel, JTextField.class).get(0);
            JComboBox<?> format = ScheduleFixture.find(panel, JComboBox.class).get(0);
            // Fader 42 is shown as "4.2" and input 3 as "Digital 3"; the check waits until the
            // field is enabled too, so the first poll has finished.
            waitFor(() -> volume.isEnabled() && "4.2".equals(volume.getText()) && "Digital 3".equals(format.getSelectedItem()));
            // The panel's first button must raise the fader one step, from 42 to 43, and choosing
            // "Mic" must set input 7.
            SwingUtilities.invokeAndWait(ScheduleFixture.find(panel, JButton.class).get(0)::doClick);
            SwingUtilities.invokeAndWait(() -> format.setSelectedItem("Mic"));
            waitFor(() -> standIn.fader == 43 && standIn.input == 7);
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            // Shut down in finally so that a failed test does not leave the database server
            // running.
            server.shutdown();
        }
    }

    /**
     * In a room whose control box has a rack-on output but no rack-off output, turning the sound
     * processor on from its switch pulses the rack-on output.
     */
    @Test
    public void powerSwitchPulsesTheRackOnOutputOfARoomWithoutRackOff() throws Exception {
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        PilotageDialog[] window = new PilotageDialog[1];
        // Both device servers are closed by try-with-resources, in reverse order of opening.
        try (SoundProcessorStandIn processor = new SoundProcessorStandIn(); ControlBoxStandIn rack = new ControlBoxStandIn()) {
            Database db = TestDatabase.open(TestDatabase.config(dir, server.getPort(), "automationPulseSleep=10\n"));
            Connection c = db.getConnection();
            c.createStatement().execute("INSERT INTO modeleequipement VALUES ('4', 'CP650', 'Dolby', 'ProcesseurSon', 'Cp650')");
            // Model id '5' matches the SerialAction below; the CP650 uses model '4' as in the
            // previous test.
            c.createStatement().execute("INSERT INTO modeleequipement VALUES ('5', 'Box12', 'Acme', 'BoitierDeControle', 'BoitierAutomation')");
            Database.closeConnection(c);
            Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
            // polls are throttled per host name, and the window of another test may still poll 127.0.0.1
            room.setSoundProcessor(new Cp650Equipment("Dolby", "CP650", "localhost", 4));
            SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 5);
            box.setMode(1);
            HashMap<Integer, Action> outputs = new HashMap<Integer, Action>();
            // Fills every output the box reports: output 2 is rack-on and all the others are room
            // lights, so no output is rack-off.
            for (int i = 1; i <= box.getOutputCount(); i++) {
                outputs.put(i, new Action(i, i == 2 ? "LBL_RACK_SON_ON" : "LBL_LUMIERES_SALLE_0", 1, box, false, -1, ""));
            }
            box.setPrimaryActions(outputs);
            // The box is attached to the room before it is saved, so the control window loads it
            // with the room.
            room.setControlBoxes(new ArrayList<ActionBase>(Arrays.asList(box)));
            db.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(room)), new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
            MainTMS tms = BehindLicence.mainWindow(dir.getPath(), db);
            window[0] = openControlWindow(tms);
            AudioProcessorPanel panel = ScheduleFixture.find(window[0].getContentPane(), AudioProcessorPanel.class).get(0);
            IOSUISwitch power = ScheduleFixture.find(panel, IOSUISwitch.class).get(0);
            // Waits for the switch to be enabled before pressing it, since a press on a disabled
            // switch would not reach the processor.
            waitFor(power::isEnabled);
            // A mouse press at (5, 5) with one click is what toggles the switch; it is posted to
            // the event thread with invokeLater.
            SwingUtilities.invokeLater(() -> power.dispatchEvent(new MouseEvent(power, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
            // Turning on must pulse the box's rack-on output, 2, once.
            waitFor(() -> rack.pulseCount(2) == 1);
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            server.shutdown();
        }
    }

    /** Once the control window is laid out, both layers of the sound processor's panel cover its layered pane. */
    @Test
    public void soundProcessorPanelLayersCoverTheirPaneOnceLaidOut() throws Exception {
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        PilotageDialog[] window = new PilotageDialog[1];
        try {
            // A room with no devices: no model rows are inserted.
            MainTMS tms = oneRoomWindow(dir, server);
            window[0] = openControlWindow(tms);
            AudioProcessorPanel panel = ScheduleFixture.find(window[0].getContentPane(), AudioProcessorPanel.class).get(0);
            JLayeredPane layers = ScheduleFixture.find(panel, JLayeredPane.class).get(0);
            // The pane must hold exactly two children, each with bounds equal to the pane's; the
            // wait allows for layout to run after the window shows.
            waitFor(() -> layers.getComponentCount() == 2 && layers.getComponent(0).getBounds().equals(layers.getBounds())
                    && layers.getComponent(1).getBounds().equals(layers.getBounds()));
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            server.shutdown();
        }
    }

    /**
     * Closing the control window by the window ends the pool of threads that it gave its panels, and
     * the sound processor panel's own polling pool.
     */
    @Test
    public void closingTheControlWindowEndsItsPoolsOfThreads() throws Exception {
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        PilotageDialog[] window = new PilotageDialog[1];
        try {
            MainTMS tms = oneRoomWindow(dir, server);
            window[0] = openControlWindow(tms);
            // Both pools are private fields named "scheduler", read by reflection; renaming either
            // field breaks this test.
            Field dialogPool = PilotageDialog.class.getDeclaredField("scheduler");
            dialogPool.setAccessible(true);
            ExecutorService pool = (ExecutorService) dialogPool.get(window[0]);
            Field panelPool = AudioProcessorPanel.class.getDeclaredField("scheduler");
            panelPool.setAccessible(true);
            ExecutorService polling = (ExecutorService) panelPool.get(ScheduleFixture.find(window[0].getContentPane(), AudioProcessorPanel.class).get(0));
            // A WINDOW_CLOSING event goes through the dialog's window listeners, unlike the
            // dispose call in the finally block.
            SwingUtilities.invokeAndWait(() -> window[0].dispatchEvent(new WindowEvent(window[0], WindowEvent.WINDOW_CLOSING)));
            // Both executors must reach terminated, not just shut down, within the 8-second wait.
            waitFor(() -> pool.isTerminated() && polling.isTerminated());
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            server.shutdown();
        }
    }

    /** The control window of a room whose network projector does not answer opens, with its projector panel. */
    @Test
    public void controlWindowOpensWhenTheNetworkProjectorDoesNotAnswer() throws Exception {
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        PilotageDialog[] window = new PilotageDialog[1];
        try {
            window[0] = openControlWindow(projectorRoomWindow(dir, server, "INSERT INTO modeleequipement VALUES ('6', 'S5000', 'Barco', 'Projecteur', 'Supra5000')", new NetworkProjector("Barco", "S5000", "127.0.0.1", 6)));
            // The window must still open and hold exactly one projector panel.
            assertEquals(1, ScheduleFixture.find(window[0].getContentPane(), ProjectorPanel.class).size());
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            server.shutdown();
        }
    }

    /**
     * A room box whose outputs are built as a tablet session builds them, output 2 being null:
     * the control window enables the room light button of output 3.
     */
    @Test
    public void controlWindowOffersRoomLightsPastASkippedOutput() throws Exception {
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        PilotageDialog[] window = new PilotageDialog[1];
        try {
            MainTMS tms = oneRoomWindow(dir, server);
            SerialAction box = ScheduleFixture.tabletBox(5, "LBL_PROJECTEUR_OFF", "LBL_LUMIERES_SALLE_0", true);
            // The tablet-built box replaces the loaded room's control boxes after loading but
            // before the window opens, so the window sees only this box.
            tms.getRooms().get(0).setControlBoxes(new ArrayList<ActionBase>(Arrays.asList(box)));
            window[0] = openControlWindow(tms);
            // The room light button is a private field, read by reflection; its enabled state
            // shows whether output 3 was found past the null output 2.
            Field room0 = PilotageLightingPanel.class.getDeclaredField("room0Button");
            room0.setAccessible(true);
            assertTrue(((JButton) room0.get(ScheduleFixture.find(window[0].getContentPane(), PilotageLightingPanel.class).get(0))).isEnabled());
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            server.shutdown();
        }
    }

    /** The control window of a room whose serial projector does not answer opens, with its projector panel. */
    @Test
    public void controlWindowOpensWhenTheSerialProjectorDoesNotAnswer() throws Exception {
        File dir = tmp.newFolder();
        Server server = TestDatabase.start(dir, true);
        PilotageDialog[] window = new PilotageDialog[1];
        try {
            window[0] = openControlWindow(projectorRoomWindow(dir, server, "INSERT INTO modeleequipement VALUES ('7', 'CP2220', 'Christie', 'Projecteur', 'Cp22xx')", new TemperatureProjector("Christie", "CP2220", "127.0.0.1", 7)));
            assertEquals(1, ScheduleFixture.find(window[0].getContentPane(), ProjectorPanel.class).size());
            // The other serial drivers read the serial number shown by that panel the same way.
            assertEquals("", new BasicProjector("Christie", "CP2220", "127.0.0.1", 7).getModelName());
            assertEquals("", new LampLifeProjector("Christie", "CP2220", "127.0.0.1", 7).getModelName());
        } finally {
            if (window[0] != null) {
                SwingUtilities.invokeAndWait(window[0]::dispose);
            }
            server.shutdown();
        }
    }

    /** A main window over a database holding one room with no devices. */
    private static MainTMS oneRoomWindow(File dir, Server server) throws Exception {
        // The settings line passed here goes into this test's own configuration through
        // TestDatabase.config.
        Database db = TestDatabase.open(TestDatabase.config(dir, server.getPort(), "automationPulseSleep=10\n"));
        Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        db.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(room)), new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
        return BehindLicence.mainWindow(dir.getPath(), db);
    }

    /** A main window over a database holding one room with the given projector, whose model the given statement inserts. */
    private static MainTMS projectorRoomWindow(File dir, Server server, String modelInsert, ProjectorBase projector) throws Exception {
        Database db = TestDatabase.open(TestDatabase.config(dir, server.getPort(), "automationPulseSleep=10\n"));
        Connection c = db.getConnection();
        // Inserts the projector's model row before the room is saved, so the stored room can refer
        // to it.
        c.createStatement().execute(modelInsert);
        Database.closeConnection(c);
        Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        // The projector is attached before saveSalleLinks stores the room.
        room.addProjector(projector);
        db.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(room)), new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
        return BehindLicence.mainWindow(dir.getPath(), db);
    }

    /** Opens the control window of room 1 as the main window does, and returns it once it shows. */
    private static PilotageDialog openControlWindow(MainTMS tms) throws InterruptedException {
        tms.getRooms();
        // Posted with invokeLater, so the test thread goes on to poll for the window instead of
        // waiting on the event thread; the room argument is 1.
        SwingUtilities.invokeLater(() -> tms.openPilotageDialog(null, 1, null));
        PilotageDialog[] window = new PilotageDialog[1];
        waitFor(() -> {
            // Scans every window until one is a showing PilotageDialog; the scan repeats for up to
            // waitFor's 8 seconds.
            for (Window shown : Window.getWindows()) {
                if (shown instanceof PilotageDialog && shown.isShowing()) {
                    window[0] = (PilotageDialog) shown;
                }
            }
            return window[0] != null;
        });
        return window[0];
    }

    /** The stand-in handles each command on its own thread, after the driver has sent it. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 8 seconds, about 400 checks. The final assertTrue checks the
        // condition once more, so a condition that turns true right at the deadline still passes,
        // and a timeout fails the test.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void cp850SetsVolumeAndMuteThroughItsWebService() throws Exception {
        // The Cp850StandIn serves on port 9090, and the driver is built without a port, so the
        // test relies on the driver using that port.
        try (Cp850StandIn standIn = new Cp850StandIn(9090)) {
            Cp850Equipment processor = new Cp850Equipment("Dolby", "CP850", "127.0.0.1", 1);
            processor.setVolume(62);
            processor.setMute(true);
            assertEquals(62, processor.getVolume());
            assertTrue(processor.isMuted());
            // The web service must report three inputs.
            assertEquals(3, processor.getInputCount());
        }
    }

    @Test
    public void lightsSwitchThroughTheControlBox() throws Exception {
        try (ControlBoxStandIn standIn = new ControlBoxStandIn()) {
            SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 1);
            // Only output 5 is registered on the box, as room lights.
            box.addElement(new Action(5, "LBL_LUMIERES_SALLE_ON", 1, box, false, -1, ""));
            box.switchOn(5, true);
            waitFor(() -> standIn.isOn(5));
            box.switchOff(5, true);
            waitFor(() -> !standIn.isOn(5));
            // Output 8 was never added, yet a pulse to it must still reach the box once.
            box.pulse(8);
            waitFor(() -> standIn.pulseCount(8) == 1);
        }
    }
}
