package fr.ralvedor.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.webservice.WebFixture;
import fr.ralvedor.webservice.tablettes.WebServiceTablettesRestlet;

import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;
import fr.ralvedor.tms.serveurs.standin.ImsSoapStandIn;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.Messages;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MailboxStandIn;
import standin.SftpStandIn;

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

    private WebFixture distant;
    private SSLSocketFactory trustBefore;
    private String distantPort;
    private String distantLogin;

    @After
    public void stop() {
        System.setSecurityManager(null);
        if (distant != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(trustBefore);
            distant.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    private int port;
    private File config;

    /** Starts the wizard on the database and the example configuration (in English). */
    private Assistant startWizard(String settings) throws Exception {
        server = TestDatabase.start(tmp.getRoot(), false);
        port = server.getPort();

        config = tmp.newFolder("config");
        String text = new String(Files.readAllBytes(new File("example-config/config.properties").toPath()), StandardCharsets.ISO_8859_1);
        Files.write(new File(config, "config.properties").toPath(),
                text.replace("port=9001", "port=" + port).replace("language=fr", "language=en").concat("\n" + settings + "\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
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
        return wizard[0];
    }

    /** The message of the next message dialog that the wizard shows, which is then closed. */
    static String nextMessage() throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane() instanceof JOptionPane) {
                    String message = String.valueOf(((JOptionPane) ((JDialog) window).getContentPane()).getMessage());
                    SwingUtilities.invokeAndWait(window::dispose);
                    return message;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message");
    }

    @Test
    public void firstStepsWriteTheSchemaAndTheConfiguration() throws Exception {
        final Assistant assistant = startWizard("");
        String url = "jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb";
        final DatabaseSetupPanel first = (DatabaseSetupPanel) assistant.contentPanel.getComponent(0);

        // Language step: French (the one translation shipped) is chosen in place of the configured English.
        SwingUtilities.invokeAndWait(() -> first.languageCombo.setSelectedItem(Locale.FRENCH.getDisplayName()));
        assertEquals(Locale.FRENCH, assistant.getAssistantLocale());

        // Next: the database is tested and its schema created, then the mailbox step is shown.
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        assertTrue(assistant.contentPanel.getComponent(0) instanceof MailSettingsPanel);
        Connection tms = DriverManager.getConnection(url, "tms", "tmspwd");
        assertTrue(tms.getMetaData().getTables(null, null, "SALLE", null).next());
        tms.close();

        // Finish on the mailbox step writes the configuration and exits.
        File kdm = tmp.newFolder("kdm");
        ((MailSettingsPanel) assistant.contentPanel.getComponent(0)).folder = kdm;
        SwingUtilities.invokeAndWait(() -> Assistant.finishActionPerformed(assistant, null));
        assertEquals(Integer.valueOf(0), exits.poll(30, TimeUnit.SECONDS));
        Properties written = new Properties();
        try (FileInputStream in = new FileInputStream(new File(config, "config.properties"))) {
            written.load(in);
        }
        assertEquals("fr", written.getProperty("language"));
        assertEquals(kdm.getPath(), written.getProperty("kdmFolder"));
        assertEquals(String.valueOf(port), written.getProperty("port"));
    }

    /** The mailbox step's Test button logs in to the KDM mailbox (a POP3 stand-in), then refuses a wrong password. */
    @Test
    public void mailboxTestLogsInToTheKdmMailbox() throws Exception {
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final MailSettingsPanel mail = (MailSettingsPanel) assistant.contentPanel.getComponent(0);
        Field button = MailSettingsPanel.class.getDeclaredField("testButton");
        button.setAccessible(true);
        try (MailboxStandIn mailbox = new MailboxStandIn(0, "kdm", "secret")) {
            SwingUtilities.invokeAndWait(() -> {
                mail.typeComboBox.setSelectedItem("pop3");
                mail.sslCheckBox.setSelected(false);
                mail.serverField.setText("127.0.0.1");
                mail.portField.setText(String.valueOf(mailbox.getPort()));
                mail.emailField.setText("kdm");
                mail.passwordField.setText("secret");
            });
            SwingUtilities.invokeLater(((JButton) button.get(mail))::doClick);
            assertEquals(Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"), nextMessage());
            SwingUtilities.invokeAndWait(() -> mail.passwordField.setText("wrong"));
            SwingUtilities.invokeLater(((JButton) button.get(mail))::doClick);
            // The refusal, and the error report that follows it.
            String refused = nextMessage() + "|" + nextMessage();
            assertTrue(refused, refused.contains(Messages.getMessage("MSG_ERREUR_LOGING_MAIL")));
        }
    }

    /**
     * The mailbox step stores the tokens of an OAuth sign-in as the mailbox login reads them: the
     * access token as the comment, the refresh token as the description.
     */
    @Test
    public void mailboxStepStoresTheOAuthTokensItReceives() throws Exception {
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final MailSettingsPanel mail = (MailSettingsPanel) assistant.contentPanel.getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            mail.typeComboBox.setSelectedItem("OAUTH");
            // What MailOAuthLogin.requestTokens does with the token service's answer.
            mail.setAccessToken("access-1");
            mail.setRefreshToken("refresh-1");
            Assistant.nextActionPerformed(assistant, null);
        });
        assertEquals("access-1", assistant.getServerFlow().getComment());
        assertEquals("refresh-1", assistant.getServerFlow().getDescription());
    }

    /**
     * The log-export step's tests of the log database and of the central TMS database open a
     * MySQL connection (MariaDB on 127.0.0.1:3306, user tmstest): a success is reported, and a
     * refused login gives the driver's message.
     */
    @Test
    public void logExportStepTestsTheMysqlDatabases() throws Exception {
        final ExportSettingsPanel export = exportStep();
        SwingUtilities.invokeAndWait(() -> {
            export.dbHostField.setText("127.0.0.1");
            export.dbPortField.setText("3306");
            export.dbNameField.setText("information_schema");
            export.dbUserField.setText("tmstest");
            export.dbPasswordField.setText("tmstest");
            ExportSettingsPanel.dbTestButtonActionPerformed(export, null);
        });
        assertEquals(Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"), nextMessage());
        SwingUtilities.invokeAndWait(() -> {
            export.tmsCentralCheckBox.setSelected(true);
            export.tmsHostField.setText("127.0.0.1");
            export.tmsPortField.setText("3306");
            export.tmsDbNameField.setText("information_schema");
            export.tmsUserField.setText("tmstest");
            export.tmsPasswordField.setText("wrong");
            ExportSettingsPanel.tmsTestButtonActionPerformed(export, null);
        });
        assertTrue(nextMessage().contains("Access denied"));
    }

    private ExportSettingsPanel exportStep() throws Exception {
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final ExportSettingsPanel[] step = new ExportSettingsPanel[1];
        SwingUtilities.invokeAndWait(() -> step[0] = new ExportSettingsPanel(assistant));
        return step[0];
    }

    /** The log-export step refuses a port that is not a number with its warning and stays on the step. */
    @Test
    public void logExportStepRefusesAPortThatIsNotANumber() throws Exception {
        final ExportSettingsPanel export = exportStep();
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JCheckBox) field(export, "recipientCheckBox")).setSelected(true);
                ((JTextField) field(export, "cinemaNameField")).setText("Cinema");
                ((JXDatePicker) field(export, "startDatePicker")).setDate(new Date());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            export.logToDbCheckBox.setSelected(false);
            export.recipientField.setText("127.0.0.1");
            export.loginField.setText("logs");
            export.passwordField.setText("secret");
            export.serverTypeCombo.setSelectedItem("SCP/SFTP");
            export.mailPortField.setText("22a");
        });
        final Object[] next = { export };
        SwingUtilities.invokeLater(() -> next[0] = export.next());
        assertEquals(Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"), nextMessage());
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(next[0]);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A display zone gets as many display tabs as typed into its count, even several at once. */
    @Test
    public void displayZoneCountTypedAtOnceAddsThatManyDisplays() throws Exception {
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final DisplayZonesPanel[] zone = new DisplayZonesPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            zone[0] = new DisplayZonesPanel(new DisplayConfigPanel(assistant, assistant.getTransfers(), 0), null, 0, 1);
            try {
                ((JSpinner) field(zone[0], "countSpinner")).setValue(3);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(3, zone[0].getDisplays().size());
    }

    /** The audio player step keeps the typed address when its type is chosen again. */
    @Test
    public void audioPlayerKeepsTheTypedAddressWhenItsTypeIsChosenAgain() throws Exception {
        final AudioPlayer[] player = new AudioPlayer[1];
        SwingUtilities.invokeAndWait(() -> {
            AudioPlayerPanel panel = new AudioPlayerPanel(null, null);
            try {
                ((LoginSettingsPanel) field(panel, "playerConfig")).ipField.setText("10.0.0.5");
                ((JComboBox<?>) field(panel, "typeCombo")).setSelectedItem("SoundBerry");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            panel.applyPlayerSettings();
            player[0] = panel.getAudioPlayer();
        });
        assertEquals("10.0.0.5", player[0].getAddress());
    }

    /** A room step's macro export writes the macros of the room's server (a GDC stand-in) to macroList.xml. */
    @Test
    public void roomMacrosAreExportedFromTheServer() throws Exception {
        int gdcPort = TestDatabase.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort)) {
            gdc.labels.add("Lights down");
            gdc.labels.add("Curtain");
            final Assistant assistant = startWizard("gdcPort=" + gdcPort);
            SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
            File folder = tmp.newFolder("export");
            // What LoadFileTask runs once the folder is chosen.
            new ScheduleLoader(assistant, new ServeurGDC(null, assistant.getSession(), "127.0.0.1"), folder);
            String xml = new String(Files.readAllBytes(new File(folder, "macroList.xml").toPath()), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("<Macro>Curtain</Macro>") && xml.contains("<Macro>Lights down</Macro>"));
        }
    }

    /** The SoundBerry check of the audio player finds the music folder over SFTP (stand-in) and may write there. */
    @Test
    public void soundBerryCheckFindsItsMusicFolder() throws Exception {
        File root = tmp.newFolder("sftp");
        new File(root, "media/usb").mkdirs();
        try (SftpStandIn sftp = new SftpStandIn(root, "music", "berry")) {
            final Assistant assistant = startWizard("sftpPort=" + sftp.getPort());
            // What SoundBerryTestTask runs.
            ScheduleLoader2 check = new ScheduleLoader2(assistant, "127.0.0.1", "music", "berry");
            assertTrue(check.errorMessage, check.copied);
            assertEquals(Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"), nextMessage());
        }
    }

    /**
     * A room step's list of referent playlists: the black CPLs of the room's server (a GDC
     * stand-in) are listed, the one already chosen checked.
     */
    @Test
    public void roomServerPlaylistsAreListedWithTheChosenOneChecked() throws Exception {
        int gdcPort = TestDatabase.freePort();
        String flat = "0b1c2d3e-4f50-4a61-8b72-93a4b5c6d7e8";
        String scope = "1c2d3e4f-5061-4b72-9c83-a4b5c6d7e8f9";
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort)) {
            gdc.addCpl(flat, "BLACK_FLAT");
            gdc.addCpl(scope, "BLACK_SCOPE");
            gdc.addCpl("2d3e4f50-6172-4c83-8d94-b5c6d7e8f90a", "Feature");
            final Assistant assistant = startWizard("gdcPort=" + gdcPort);
            SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
            Salle room = new Salle(assistant.getSession(), "1", 1, "127.0.0.1", "", 2, "GDC-1", "127.0.0.1", "", "", "", "", true, true);
            SelectionTableModel model = new SelectionTableModel();
            // What OpenEditorTask runs for the room.
            new ScheduleFetcher(assistant, room.getServer(), null, room,
                    new ArrayList<Composition2>(Arrays.asList(new Composition2(new EncodedText(scope), null))), model);
            assertEquals(2, model.getRowCount());
            for (int row = 0; row < 2; row++) {
                assertEquals(String.valueOf(model.getValueAt(row, 0)), "BLACK_SCOPE".equals(model.getValueAt(row, 0)), model.getValueAt(row, 2));
            }
        }
    }

    /**
     * Opening the room step of a stored black-referent room (a GDC stand-in reached as
     * "localhost") that is a slave screen with the 4K and Atmos flags leaves those values as stored.
     */
    @Test
    public void roomStepOfABlackReferentRoomKeepsItsMasterAnd4kAndAtmosFlags() throws Exception {
        int gdcPort = TestDatabase.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort)) {
            final Assistant assistant = startWizard("gdcPort=" + gdcPort);
            SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
            Connection connection = assistant.getSession().getConnection();
            connection.createStatement().executeUpdate("INSERT INTO black (IdCPL,NomCPL,Duree,cheminBlack,codeSalle) VALUES ('0b1c2d3e-4f50-4a61-8b72-93a4b5c6d7e8','BLACK_FLAT',10,'BLACK_FLAT','2');");
            connection.close();
            final ArrayList<Salle> rooms = new ArrayList<Salle>();
            rooms.add(new Salle(assistant.getSession(), "1", 1, "localhost", "", 2, "GDC-1", "localhost", "", "", "", "", true, true));
            Salle slave = new Salle(assistant.getSession(), "2", 2, "localhost", "", 2, "GDC-2", "localhost", "", "", "", "", true, true);
            slave.setAuditorium(1);
            slave.setActive(true);
            slave.setHidden(true);
            slave.setLocked2(true);
            rooms.add(slave);
            SwingUtilities.invokeAndWait(() -> new RoomPanel(assistant, rooms, 2));
            assertEquals(1, slave.getAuditorium());
            assertTrue(slave.isHidden());
            assertTrue(slave.isLocked2());
        }
    }

    /** A room step's server test of a Dolby IMS room (stand-ins) reports a wrong password as a failure, the right one as a success. */
    @Test
    public void roomServerTestOfADolbyImsRoomRefusesAWrongPassword() throws Exception {
        int klvPort = TestDatabase.freePort();
        int soapPort = TestDatabase.freePort();
        try (KlvServerStandIn klv = new KlvServerStandIn(klvPort); ImsSoapStandIn soap = new ImsSoapStandIn(soapPort, "manager", "secret", klv)) {
            final Assistant assistant = startWizard("doremiPort=" + klvPort + "\nimsSoapPort=" + soapPort);
            SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
            Salle room = new Salle(assistant.getSession(), "1", 1, "127.0.0.1", "", 10, "IMS-1", "127.0.0.1", "", "", "", "", true, true);
            // What LoginTask runs for the room.
            new ServerStatusChecker(assistant, room, null, "manager", "wrong");
            assertEquals(Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"), nextMessage());
            new ServerStatusChecker(assistant, room, null, "manager", "secret");
            assertEquals(Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ETABLIE"), nextMessage());
        }
    }

    /** The projector step saves each room with the server type it was shown with, an IMAX one too. */
    @Test
    public void projectorStepKeepsTheServerTypeOfTheRoom() throws Exception {
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final Salle room = new Salle(assistant.getSession(), "1", 1, "127.0.0.1", "", 9, "IMAX-1", "127.0.0.1", "", "", "", "", true, true);
        SwingUtilities.invokeAndWait(() -> new ServerSettingsPanel(assistant, room).applyToServerConfig());
        assertEquals(9, room.getType());
    }

    /** With 0 rooms the display step leads to the ad-agency logs step (no room actions step, which needs a room). */
    @Test
    public void withNoRoomTheDisplayStepLeadsToTheAdAgencyLogs() throws Exception {
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final Chainable[] step = new Chainable[1];
        SwingUtilities.invokeAndWait(() -> {
            RoomCountPanel rooms = new RoomCountPanel(assistant);
            rooms.roomCountSpinner.setValue(0);
            step[0] = rooms.next().next();
        });
        assertTrue(String.valueOf(step[0]), step[0] instanceof AssistantRegiePanel);
    }

    /**
     * A distant cinema: another TMS (own HSQLDB, no licence) whose room has one macro and one
     * trigger, its tablet web service on 127.0.0.1 over HTTPS (key store made by keytool, trusted).
     */
    private void startDistantCinema() throws Exception {
        TemporaryFolder folder = new TemporaryFolder(tmp.newFolder("distant"));
        folder.create();
        distant = new WebFixture(folder, "webServiceKeystorePassword=distant\n");
        File store = new File(folder.getRoot(), "tablets.p12");
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "tms", "-keyalg", "RSA",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "distant", "-keypass", "distant").inheritIO().start().waitFor());
        distantPort = String.valueOf(TestDatabase.freePort());
        try (Connection c = distant.db.getConnection()) {
            c.createStatement().executeUpdate("INSERT INTO configurationwebservicestablettes (port, cheminpkcs12, actif) VALUES ("
                    + distantPort + ", '" + store.getPath() + "', TRUE)");
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            trusted.load(in, "distant".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        trustBefore = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        MainTMS tms = BehindLicence.mainTms(distant.config.getPath(), distant.db);
        Salle room = tms.getRooms().get(0);
        room.setAllowedItems(new Vector<MacroBinding>(Arrays.asList(new MacroBinding(new ContentKey("m-1"), new MacroEntry("Lights down", 0L)))), false);
        room.setAllowedTypes(new Vector<Assignment>(Arrays.asList(new Assignment(new StatusKey("t-1"), new Caption("Show start")))), false);
        distantLogin = tms.getModel().getLogin();
        assertEquals("", new WebServiceTablettesRestlet().lancerWebServices(tms));
    }

    /** A client of the distant cinema as the distant-cinema step types it (name, address, port, key). */
    private TabletWebServiceClient distantClient(String name, boolean referent) {
        TabletWebServiceClient client = new TabletWebServiceClient("");
        client.setName(name);
        client.setHost("127.0.0.1");
        client.setPort(distantPort);
        client.setLogin(distantLogin);
        client.setReferent(referent);
        return client;
    }

    /** The distant-cinema step's Test: the cinema is reached and logged in to, its licence (none) is refused. */
    @Test
    public void distantCinemaTestReachesItAndRefusesItsLicence() throws Exception {
        startDistantCinema();
        final Assistant assistant = startWizard("");
        TabletWebServiceClient client = distantClient("Distant", false);
        // What TestCinemaTask runs.
        new PerformanceScheduleLoader(assistant, client);
        assertEquals(Messages.getMessage("MSG_LICENCE_DISTANTE_INVALIDE"), nextMessage());
        assertTrue(client.isLoggedIn());
    }

    /** The macro association step loads the macros and triggers of the referent and of the other distant cinema. */
    @Test
    public void macroAssociationLoadsTheDistantCinemasMacros() throws Exception {
        startDistantCinema();
        final Assistant assistant = startWizard("");
        SwingUtilities.invokeAndWait(() -> Assistant.nextActionPerformed(assistant, null));
        final ArrayList<TabletWebServiceClient> cinemas = new ArrayList<TabletWebServiceClient>(
                Arrays.asList(distantClient("Referent", true), distantClient("Other", false)));
        final MacroAssociationPanel[] step = new MacroAssociationPanel[1];
        SwingUtilities.invokeAndWait(() -> step[0] = new MacroAssociationPanel(assistant, cinemas));
        // What its loading task runs.
        new PerformanceLoader(step[0], assistant, cinemas);
        for (TabletWebServiceClient cinema : cinemas) {
            assertEquals(cinema.getName(), "Lights down", cinema.getReferentMacros().get(0).getMacro().getKey());
            assertEquals(cinema.getName(), "Show start", cinema.getReferentTriggers().get(0).getValue().getText());
        }
    }
}
