/*
 * Runs the real MainTMS.main entry point against an HSQLDB server in a temporary folder and a copy
 * of the example config whose database port is rewritten to that server's. A SecurityManager turns
 * System.exit into a recorded status and an exception. A Swing Timer records and disposes each
 * dialog that shows. The test waits for the exit, then checks for status 0, the invalid-licence
 * message as the last dialog, and a MainTMS frame whose content pane is a MainMenuPanel.
 */
package fr.ralvedor.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.gui.MainMenuPanel;
import fr.ralvedor.tms.util.Messages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A start of MainTMS with the example config folder (its database port pointed at an HSQLDB
 * server on 127.0.0.1): configuration, logging, bundles, database and rooms, then the licence
 * cascade, which ends at its message and an exit, with the window and its menu built behind the
 * PRO check. Dialogs are answered by closing them; the exit is caught.
 */
public class MainTMSStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started by the test and stopped in stop(); stays null if the test fails before starting it.
     */
    private Server server;
    /**
     * Written by closeDialogs on the event dispatch thread; read by the test thread only after the
     * timer is stopped through invokeAndWait.
     */
    private final List<String> messages = new ArrayList<String>();
    /**
     * A blocking queue lets the test thread wait for a status offered by whichever thread calls
     * exit.
     */
    private final LinkedBlockingQueue<Integer> exits = new LinkedBlockingQueue<Integer>();

    @After
    public void stop() {
        // The manager is removed first, so later tests in this JVM can exit normally.
        System.setSecurityManager(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startEndsAtTheLicenceMessageWithTheMenuBuilt() throws Exception {
        server = TestDatabase.start(tmp.getRoot(), false);
        int port = server.getPort();

        File config = tmp.newFolder("config");
        // ISO-8859-1 maps each byte to one char and back, so the file is copied byte for byte
        // except the port. For example, with the server on 54321, "port=9001" becomes
        // "port=54321".
        String text = new String(Files.readAllBytes(exampleConfig().toPath()), StandardCharsets.ISO_8859_1);
        Files.write(new File(config, "config.properties").toPath(),
                text.replace("port=9001", "port=" + port).getBytes(StandardCharsets.ISO_8859_1));
        // Files resolved from user.home land in an empty folder of this test.
        System.setProperty("user.home", tmp.newFolder("home").getPath());

        // Both checkPermission overloads allow everything, so the manager changes only exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exits.offer(status);
                // Throwing keeps the JVM running; the code that called exit gets a
                // SecurityException instead.
                throw new SecurityException("exit " + status);
            }
        });
        // Fires every 200 ms on the event dispatch thread. invokeAndWait makes sure it runs before
        // main starts and has stopped before messages is read.
        final Timer closer = new Timer(200, e -> closeDialogs());
        SwingUtilities.invokeAndWait(closer::start);

        MainTMS.main(new String[] {config.getPath()});
        // Waits up to 120 seconds; a null from a timeout fails the status assertion.
        Integer status = exits.poll(120, TimeUnit.SECONDS);
        SwingUtilities.invokeAndWait(closer::stop);

        assertEquals(Integer.valueOf(0), status);
        assertTrue(messages.toString(), !messages.isEmpty());
        // The licence message must be the last dialog recorded, so the start ends with it.
        assertEquals(Messages.getMessage("MSG_LICENCE_INVALIDE"), messages.get(messages.size() - 1));
        MainTMS window = null;
        // If several MainTMS frames exist, the last one found is checked.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MainTMS) {
                window = (MainTMS) frame;
            }
        }
        assertNotNull(window);
        assertTrue(window.getContentPane() instanceof MainMenuPanel);
    }

    /** Records the message of each open dialog, then closes it, as a user pressing OK would. */
    private void closeDialogs() {
        // Only showing JDialogs are handled; a dialog with no option pane is disposed without a
        // message.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                JOptionPane pane = findPane(window);
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                }
                window.dispose();
            }
        }
    }

    /**
     * Searches the component tree depth first and returns the first JOptionPane, or null.
     */
    private static JOptionPane findPane(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof Container) {
                JOptionPane found = findPane((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** example-config/config.properties of the work tree, found from the working folder or the resources. */
    private static File exampleConfig() throws Exception {
        // The relative path resolves against the working folder, which covers tests run from the
        // project root.
        File file = new File("example-config/config.properties");
        if (file.exists()) {
            return file;
        }
        // Otherwise climbs from the folder of a known resource until a parent holds
        // example-config. This needs the resource to be a plain file, as File(URI) rejects a jar
        // entry URI.
        File dir = new File(MainTMSStartTest.class.getResource("/fr/ralvedor/tms/ressources/MessagesBundle.properties").toURI());
        while (dir != null && !new File(dir, "example-config/config.properties").exists()) {
            dir = dir.getParentFile();
        }
        // A null dir means the climb passed the root without a match.
        assertNotNull("example-config not found", dir);
        return new File(dir, "example-config/config.properties");
    }
}
