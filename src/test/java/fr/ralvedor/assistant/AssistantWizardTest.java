package fr.ralvedor.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The set-up wizard on an HSQLDB server on 127.0.0.1 and the example configuration: the first step
 * tests the database and creates its schema, the language chosen there and the KDM folder are
 * written to config.properties when Finish is pressed on the mailbox step (the exit is caught).
 */
public class AssistantWizardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Server server;
    private final LinkedBlockingQueue<Integer> exits = new LinkedBlockingQueue<Integer>();

    @After
    public void stop() {
        System.setSecurityManager(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstStepsWriteTheSchemaAndTheConfiguration() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, Database.DATABASE_NAME);
        server.setDatabasePath(0, "file:" + new File(tmp.getRoot(), "cdsdb").getPath());
        server.setSilent(true);
        server.setNoSystemExit(true);
        server.start();
        String url = "jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb";
        Connection sa = DriverManager.getConnection(url, "SA", "");
        sa.createStatement().execute("CREATE USER tms PASSWORD 'tmspwd' ADMIN");
        sa.close();

        File config = tmp.newFolder("config");
        String text = new String(Files.readAllBytes(new File("example-config/config.properties").toPath()), StandardCharsets.ISO_8859_1);
        Files.write(new File(config, "config.properties").toPath(),
                text.replace("port=9001", "port=" + port).getBytes(StandardCharsets.ISO_8859_1));
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        ConfigSettings.loadFromDirectory(config.getPath());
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
                throw new SecurityException("exit " + status);
            }
        });

        final Assistant[] wizard = new Assistant[1];
        SwingUtilities.invokeAndWait(() -> wizard[0] = new Assistant());
        final Assistant assistant = wizard[0];
        final DatabaseSetupPanel first = (DatabaseSetupPanel) assistant.contentPanel.getComponent(0);

        // Language step: German is chosen in the combo of the first step.
        SwingUtilities.invokeAndWait(() -> first.languageCombo.setSelectedItem(Locale.GERMAN.getDisplayName()));
        assertEquals(Locale.GERMAN, assistant.getAssistantLocale());

        // Next: the database is tested and its schema created, then the mailbox step is shown.
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        assertTrue(assistant.contentPanel.getComponent(0) instanceof MailSettingsPanel);
        Connection tms = DriverManager.getConnection(url, "tms", "tmspwd");
        assertTrue(tms.getMetaData().getTables(null, null, "SALLE", null).next());
        tms.close();

        // Finish on the mailbox step writes the configuration and exits.
        File kdm = tmp.newFolder("kdm");
        assistant.setWebFile(kdm);
        SwingUtilities.invokeAndWait(() -> Assistant.finishActionPerformed(assistant, null));
        assertEquals(Integer.valueOf(0), exits.poll(30, TimeUnit.SECONDS));
        Properties written = new Properties();
        try (FileInputStream in = new FileInputStream(new File(config, "config.properties"))) {
            written.load(in);
        }
        assertEquals("de", written.getProperty("language"));
        assertEquals(kdm.getPath(), written.getProperty("kdmFolder"));
        assertEquals(String.valueOf(port), written.getProperty("port"));
    }
}
