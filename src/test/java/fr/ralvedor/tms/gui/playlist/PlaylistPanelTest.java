package fr.ralvedor.tms.gui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.webservice.WebFixture;
import fr.ralvedor.webservice.tablettes.WebServiceTablettesRestlet;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.progress.ConfirmDialog;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The playlist jobs, on a room whose Doremi server is the KLV stand-in, as a user runs them. */
public class PlaylistPanelTest {

    static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    /**
     * The root of this folder holds the fixture's settings and database and every file a test
     * writes, and the rule deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private KlvServerStandIn doremi;
    private ScheduleFixture fixture;
    private MainTMS main;
    private PlaylistPanel panel;

    @Before
    public void openThePanel() throws Exception {
        int port = ScheduleFixture.freePort();
        doremi = new KlvServerStandIn(port);
        doremi.addCpl(CPL, "Feature_FTR");
        fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234");
        main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
        // Swing components are touched only on the event thread; invokeAndWait returns once the
        // panel is shown and the room is chosen.
        SwingUtilities.invokeAndWait(() -> {
            main.showPlaylists();
            // The panel is read by reflection because MainTMS gives no getter for it here.
            panel = (PlaylistPanel) uncheck(() -> field(main, "playlistPanel"));
            // choosing the room loads its contents from its server
            panel.roomCombo.setSelectedItem("1");
        });
        // The contents load after the room choice returns, and the table may not exist yet, so a
        // null table counts as not loaded; row() returns -1 for a null model.
        await(() -> row(panel.table == null ? null : panel.table.getModel(), "Feature_FTR") >= 0);
    }

    @After
    public void close() throws Exception {
        // Every window is disposed, including dialogs a failed test left open, so that dialog()
        // and answer() in the next test find no stale showing window.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        fixture.close();
        doremi.close();
    }

    /**
     * Polls up to 150 times, 100 ms apart, so about 15 s in all; the empty invokeAndWait waits
     * until events queued earlier have run, so changes made on the event thread are visible. The
     * condition is called once more after the loop and the test fails if it is still false.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(condition.call());
    }

    /**
     * Looks for an exact match of the text in column 0 and returns the model index, or -1 when the
     * model is null or no row matches; callers convert it with convertRowIndexToView because
     * selection uses view indices.
     */
    static int row(TableModel model, String text) {
        for (int r = 0; model != null && r < model.getRowCount(); r++) {
            if (text.equals(String.valueOf(model.getValueAt(r, 0)))) {
                return r;
            }
        }
        return -1;
    }

    /** The modal dialog of the given type once it shows. */
    static <T extends JDialog> T dialog(Class<T> type) throws Exception {
        // A one-element array holds the result because the lambda cannot assign a local variable;
        // once set it stays set, so a later poll cannot clear it.
        final Object[] found = new Object[1];
        await(() -> {
            // When several showing windows match, the last one in Window.getWindows() order is
            // returned.
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the fields a class declares itself, so for any MainTMS the
        // lookup is made on MainTMS.class, which also covers a subclass instance; for other owners
        // it uses the runtime class.
        Field field = (owner instanceof MainTMS ? MainTMS.class : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Reads the button field by name and clicks it on the event thread; doClick fires its action
     * listeners as a user click does, and this call returns only after they return.
     */
    static void click(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton) field(owner, button);
        SwingUtilities.invokeAndWait(b::doClick);
    }

    @Test
    public void browsesTheContentsOfTheRoomFromItsServer() throws Exception {
        // openThePanel has already waited for the row, so r is valid here; column 3 holds the
        // composition id and column 2 the duration.
        TableModel model = panel.table.getModel();
        int r = row(model, "Feature_FTR");
        assertEquals(CPL, String.valueOf(model.getValueAt(r, 3)));
        assertEquals(144000L, model.getValueAt(r, 2));
    }

    @Test
    public void createsAPlaylistOfTheFeatureSavesItAndSendsItToTheRoomServer() throws Exception {
        // invokeLater, not invokeAndWait: the action leads to a modal type dialog, which would
        // block the test thread until it closes.
        SwingUtilities.invokeLater(() -> PlaylistPanel.onCancel(panel, null));
        PlaylistTypeDialog type = dialog(PlaylistTypeDialog.class);
        // The radio button chosen here decides the kind of list the panel starts.
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) uncheck(() -> field(type, "playlistRadio"))).setSelected(true));
        click(type, "validateButton");
        await(() -> !type.isShowing());

        SwingUtilities.invokeAndWait(() -> {
            // The model row of the feature is converted to a view row before selecting it, as the
            // table may be sorted.
            int r = panel.table.convertRowIndexToView(row(panel.table.getModel(), "Feature_FTR"));
            panel.table.setRowSelectionInterval(r, r);
            // submitAction adds the selected content to the playlist tree, so the root gains one
            // child.
            PlaylistPanel.submitAction(panel, null);
        });
        assertEquals(1, PlaylistPanel.getRootNode(panel.treeModel).getChildCount());

        // This action opens the modal save dialog, so it is queued rather than waited on.
        SwingUtilities.invokeLater(() -> PlaylistPanel.onChooseServer(panel, null));
        PlaylistSaveDialog save = dialog(PlaylistSaveDialog.class);
        SwingUtilities.invokeAndWait(() -> save.nameField.setText("Evening show"));
        click(save, "okButton");
        // the transfer to the room is confirmed
        click(dialog(ConfirmDialog.class), "okButton");
        await(() -> !doremi.spls.isEmpty());
        KlvServerStandIn.Spl sent = doremi.spls.values().iterator().next();
        assertEquals("Evening show", sent.name);
        assertTrue(sent.xml, sent.xml.contains(CPL));
    }

    /** The option pane of the confirmation dialog that shows, answered. */
    static void answer(int option) throws Exception {
        // Finds a showing dialog that contains an option pane, keeping the last one found;
        // setValue closes the pane with that option as the user's answer, and the wait for it to
        // hide lets successive calls answer successive confirmations in order.
        final JOptionPane[] pane = new JOptionPane[1];
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    for (JOptionPane p : ScheduleFixture.find(((JDialog) window).getRootPane(), JOptionPane.class)) {
                        pane[0] = p;
                    }
                }
            }
            return pane[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> pane[0].setValue(option));
        await(() -> !pane[0].isShowing());
    }

    @Test
    public void importsAPlaylistFromAnXmlFileAndOpensIt() throws Exception {
        File xml = tmp.newFile("show.xml");
        // The file is written as UTF-8 bytes to match the encoding its XML header declares.
        Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ShowPlaylist><Id>urn:uuid:" + SPL
                + "</Id><AnnotationText>Imported show</AnnotationText><EventList><Event><ElementList><MainElement><Composition>"
                + "<CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId><AnnotationText>Feature_FTR</AnnotationText>"
                + "<IntrinsicDuration>144000</IntrinsicDuration><EditRate>24 1</EditRate></Composition></MainElement></ElementList>"
                + "</Event></EventList></ShowPlaylist>\n").getBytes("UTF-8"));
        // The import opens a file chooser in a modal dialog; dialog(JDialog.class) takes any
        // showing JDialog, so this relies on the chooser's dialog being the one that shows.
        SwingUtilities.invokeLater(() -> PlaylistPanel.importPlaylistsActionPerformed(panel, null));
        JDialog open = dialog(JDialog.class);
        JFileChooser chooser = ScheduleFixture.find(open.getRootPane(), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Setting the file and approving acts as choosing it and pressing the approve button.
            chooser.setSelectedFiles(new File[] {xml});
            chooser.approveSelection();
        });
        // not sent to the other sites; the imported playlist is opened
        answer(JOptionPane.NO_OPTION);
        answer(JOptionPane.YES_OPTION);
        // The tree gains the imported playlist's one composition once it is opened.
        await(() -> PlaylistPanel.getRootNode(panel.treeModel).getChildCount() == 1);
        // The playlist is found by its annotation text, and its title holds the SPL id.
        assertEquals(SPL, main.getModel().findPlaylist("Imported show").getTitle());
        // Each tree node's user object is a Vector: index 1 holds the name and index 3 the
        // composition id wrapped in EncodedText.
        Vector<?> feature = (Vector<?>) PlaylistPanel.getRootNode(panel.treeModel).getChildAt(0).getUserObject();
        assertEquals("Feature_FTR", feature.get(1));
        assertEquals(new EncodedText(CPL), feature.get(3));
    }

    @Test
    public void deletesAPlaylistFromTheRoomServerAndTheDatabase() throws Exception {
        // a show stored on the room's server and read back by the room's inventory
        main.getRooms().get(0).getServer().sendCommand("<ShowPlaylist><Id>urn:uuid:" + SPL + "</Id><AnnotationText>Old show"
                + "</AnnotationText><EventList><Event><ElementList><MainElement><Composition><CompositionPlaylistId>urn:uuid:"
                + CPL + "</CompositionPlaylistId><IntrinsicDuration>144000</IntrinsicDuration><EditRate>24 1</EditRate>"
                + "</Composition></MainElement></ElementList></Event></EventList></ShowPlaylist>", false);
        // refresh(true) rereads the room's contents, which brings in the show sent to the server
        // just above.
        SwingUtilities.invokeAndWait(() -> panel.refresh(true));
        // The two waits run in this order because the room link is written after the playlist
        // itself.
        await(() -> main.getModel().findPlaylist("Old show") != null);
        // and linked to the room, which the inventory writes after the playlist
        await(() -> !main.getModel().getScreensForSpl(new BinaryValue(SPL)).isEmpty());

        chooseForDeletion("Old show");
        // the rooms that hold it, all checked
        click(dialog(SuppressionDialog.class), "validateButton");
        answer(JOptionPane.OK_OPTION);
        assertTrue(doremi.spls.isEmpty());
        assertNull(main.getModel().findPlaylist("Old show"));
    }

    @Test
    public void restrictsAnIntermissionPackToARoomByItsRules() throws Exception {
        // The mode is set straight on the field before the properties action, which then opens the
        // rules dialog.
        panel.mode = 5;
        SwingUtilities.invokeLater(() -> PlaylistPanel.editPlaylistProperties(panel, null));
        PlaylistCriteriaDialog rules = dialog(PlaylistCriteriaDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // uncheck turns the checked exceptions of reflection into unchecked ones so the calls
            // fit inside a Runnable.
            uncheck(() -> (AbstractButton) field(rules, "roomCheck")).setSelected(true);
            uncheck(() -> (JComboBox<?>) field(rules, "roomCombo")).setSelectedItem("1");
        });
        click(rules, "okButton");
        // The playlist exists only once the rules are accepted; the test then checks that it
        // carries room number 1 and the error code.
        await(() -> panel.currentPlaylist != null);
        assertEquals(1, panel.currentPlaylist.getNumber());
        assertEquals(ContentCode.errorCode, panel.currentPlaylist.getCode());
    }

    @Test
    public void showsTheDetailsOfAContentAndTheRoomsThatHoldIt() throws Exception {
        // Showing the properties opens a modal dialog, so selection and action are queued together
        // on the event thread.
        SwingUtilities.invokeLater(() -> {
            int r = panel.table.convertRowIndexToView(row(panel.table.getModel(), "Feature_FTR"));
            panel.table.setRowSelectionInterval(r, r);
            PlaylistPanel.showProperties(panel, null);
        });
        ContentInfoDialog details = dialog(ContentInfoDialog.class);
        assertEquals(CPL, ((JLabel) field(details, "uuidValue")).getText());
        assertEquals("Feature_FTR", ((JLabel) field(details, "titleValue")).getText());
        JList<?> rooms = (JList<?>) field(details, "contentList");
        // The content is held by the only room, so the list has one item with that room's label.
        assertEquals(1, rooms.getModel().getSize());
        assertEquals(main.getRooms().get(0).getLabel(), ((ContentItem) rooms.getModel().getElementAt(0)).getLabel());
    }

    @Test
    public void putsAMacroOfTheRoomServerThirtySecondsBeforeTheEndOfTheFeature() throws Exception {
        doremi.addMacro("Lights up");
        MacroTriggerStore.insertMacros(fixture.database, null, main.getRooms().get(0).getServer().listTracks());
        SwingUtilities.invokeAndWait(() -> panel.refresh(false));
        await(() -> row(panel.table.getModel(), "Lights up") >= 0);
        // The feature is added first and its node, row 0 of the tree table, selected, so the macro
        // is placed under that node.
        SwingUtilities.invokeAndWait(() -> {
            int r = panel.table.convertRowIndexToView(row(panel.table.getModel(), "Feature_FTR"));
            panel.table.setRowSelectionInterval(r, r);
            PlaylistPanel.submitAction(panel, null);
            panel.treeTable.setRowSelectionInterval(0, 0);
        });
        // Picking a macro opens the modal cue dialog, so the pick is queued.
        SwingUtilities.invokeLater(() -> {
            int r = panel.table.convertRowIndexToView(row(panel.table.getModel(), "Lights up"));
            panel.table.setRowSelectionInterval(r, r);
            PlaylistPanel.submitAction(panel, null);
        });
        MacroDialog cue = dialog(MacroDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The cue is set to 30 s counted from the end of the feature.
            cue.fromEndButton.setSelected(true);
            cue.secondsSpinner.setValue(30);
        });
        click(cue, "validateButton");
        // The macro becomes the only child of the feature's node; its vector holds the name at
        // index 1, 30 at index 4 and FALSE at index 6.
        await(() -> PlaylistPanel.getRootNode(panel.treeModel).getChildAt(0).getChildCount() == 1);
        Vector<?> macro = (Vector<?>) PlaylistPanel.getRootNode(panel.treeModel).getChildAt(0).getChildAt(0).getUserObject();
        assertEquals("Lights up", macro.get(1));
        assertEquals(30L, macro.get(4));
        assertEquals(Boolean.FALSE, macro.get(6));
    }

    /** A pack of the feature, then a show of the feature, a 10 s black pause and that pack, saved. */
    @Test
    public void addsAPauseAndAPackToAPlaylistAndSavesIt() throws Exception {
        // A pack holding only the feature is built and saved as "Trailers", which then is listed
        // for use in the show.
        newPlaylist("packRadio");
        pick("Feature_FTR");
        save("Trailers");
        await(() -> main.getModel().findPlaylist("Trailers") != null);

        // out of the pack mode, whose loading holds refreshes back; packs are listed with all the rooms
        newPlaylist("playlistRadio");
        // The all-rooms entry lists both the pack and the feature.
        SwingUtilities.invokeAndWait(() -> panel.roomCombo.setSelectedItem(PlaylistPanel.ALL_ROOMS_LABEL));
        await(() -> row(panel.table.getModel(), "Trailers") >= 0 && row(panel.table.getModel(), "Feature_FTR") >= 0);
        pick("Feature_FTR");
        // Picking the black entry opens the modal duration dialog, so the pick is queued.
        SwingUtilities.invokeLater(() -> pick("Black"));
        DurationDialog pause = dialog(DurationDialog.class);
        SwingUtilities.invokeAndWait(() -> uncheck(() -> (javax.swing.JSpinner) field(pause, "secondsSpinner")).setValue(10));
        click(pause, "validateButton");
        // The tree then holds the feature and the pause.
        await(() -> PlaylistPanel.getRootNode(panel.treeModel).getChildCount() == 2);
        // Adding the pack opens no dialog, so invokeAndWait is used and the count can be checked
        // at once.
        SwingUtilities.invokeAndWait(() -> pick("Trailers"));
        assertEquals(3, PlaylistPanel.getRootNode(panel.treeModel).getChildCount());
        save("Show with pause");
        await(() -> main.getModel().findPlaylist("Show with pause") != null);
        // Children are read in order: feature at 0, pause at 1, pack at 2.
        Vector<?> black = (Vector<?>) PlaylistPanel.getRootNode(panel.treeModel).getChildAt(1).getUserObject();
        Vector<?> pack = (Vector<?>) PlaylistPanel.getRootNode(panel.treeModel).getChildAt(2).getUserObject();
        // 10 s at 24 frames/s, then the pack
        assertEquals((byte) -4, black.get(2));
        assertEquals(240L, black.get(0));
        assertEquals("Trailers", pack.get(1));
        assertEquals((byte) -5, pack.get(2));
    }

    /**
     * Starts a new list of the kind named by the radio button field; the wait for the dialog to
     * hide makes the panel ready before the next step.
     */
    private void newPlaylist(String type) throws Exception {
        SwingUtilities.invokeLater(() -> PlaylistPanel.onCancel(panel, null));
        PlaylistTypeDialog choice = dialog(PlaylistTypeDialog.class);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) uncheck(() -> field(choice, type))).setSelected(true));
        click(choice, "validateButton");
        await(() -> !choice.isShowing());
    }

    /**
     * Must run on the event thread; the name must be in the table, and callers that expect a
     * dialog queue this with invokeLater.
     */
    private void pick(String name) {
        int r = panel.table.convertRowIndexToView(row(panel.table.getModel(), name));
        panel.table.setRowSelectionInterval(r, r);
        PlaylistPanel.submitAction(panel, null);
    }

    /**
     * Returns once OK is clicked, without waiting for the save; callers wait on the model or the
     * next dialog themselves.
     */
    private void save(String name) throws Exception {
        SwingUtilities.invokeLater(() -> PlaylistPanel.onChooseServer(panel, null));
        PlaylistSaveDialog save = dialog(PlaylistSaveDialog.class);
        SwingUtilities.invokeAndWait(() -> save.nameField.setText(name));
        click(save, "okButton");
    }

    /** A music playlist of one MP3, ticked as the default one, and saved. */
    @Test
    public void savesTheDefaultMusicPlaylist() throws Exception {
        // The MP3 file is an empty file in the temporary folder; saving the media makes it a row
        // of the music list.
        fr.ralvedor.tms.modele.MediaInfo song = new fr.ralvedor.tms.modele.MediaInfo(null, "Jingle");
        song.setMediaType(3);
        song.setMediaFile(tmp.newFile("jingle.mp3").getPath());
        main.getModel().saveMedia(song);
        newPlaylist("musicRadio");
        await(() -> row(panel.table.getModel(), "Jingle") >= 0);
        SwingUtilities.invokeAndWait(() -> {
            // The default box is ticked before the song is picked, and the saved list is then read
            // back with its default flag set.
            panel.activeCheckBox.doClick();
            pick("Jingle");
        });
        assertEquals(1, PlaylistPanel.getRootNode(panel.treeModel).getChildCount());
        SwingUtilities.invokeLater(() -> PlaylistPanel.onChooseServer(panel, null));
        // A music list is named through a name dialog, not the save dialog used for shows.
        PlaylistNameDialog name = dialog(PlaylistNameDialog.class);
        SwingUtilities.invokeAndWait(() -> name.nameField.setText("Lobby"));
        click(name, "okButton");
        // Polls the database's media playlists of type value 4 until the saved one appears, then
        // takes the first.
        await(() -> !fixture.database.getPlaylistMediaList((byte) 4).isEmpty());
        fr.ralvedor.tms.modele.Choice saved = fixture.database.getPlaylistMediaList((byte) 4).get(0);
        assertEquals("Lobby", saved.getLabel());
        assertTrue(saved.isDefaultFlag());
    }

    /**
     * On a central TMS: a playlist of the remote cinema's feature, saved and sent to that cinema
     * (a second TMS whose own tablet service runs over HTTPS on 127.0.0.1).
     */
    @Test
    public void sendsAPlaylistToARemoteCinema() throws Exception {
        String password = "test-store";
        File store = new File(tmp.newFolder("keys"), "tablets.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", "tms", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass",
                password, "-keypass", password).start().waitFor());
        // The same store is loaded as the only trust source, so this side trusts exactly the
        // remote service's certificate.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            trusted.load(in, password.toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        // The default HTTPS socket factory is process wide; the previous one is kept and restored
        // in the finally block.
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // The remote TMS gets its own folder under the test's folder and a settings line with the
        // store password.
        TemporaryFolder remoteDir = new TemporaryFolder(tmp.newFolder("remote"));
        remoteDir.create();
        WebFixture remote = new WebFixture(remoteDir, "webServiceKeystorePassword=" + password + "\n");
        try {
            int port = TestDatabase.freePort();
            Connection c = remote.db.getConnection();
            try {
                // Turns on the remote tablet service on a free port with the generated store.
                PreparedStatement s = c.prepareStatement("INSERT INTO configurationwebservicestablettes (port, cheminpkcs12, actif) VALUES (?, ?, TRUE)");
                s.setInt(1, port);
                s.setString(2, store.getPath());
                s.executeUpdate();
            } finally {
                Database.closeConnection(c);
            }
            // The remote TMS is built over its own settings and database; an empty string from
            // lancerWebServices means the service started.
            MainTMS remoteTms = BehindLicence.mainTms(remote.config.getPath(), remote.db);
            assertEquals("", new WebServiceTablettesRestlet().lancerWebServices(remoteTms));
            // back to this TMS's settings, and this TMS made central as its constructor makes it
            ConfigSettings.loadFromDirectory(tmp.getRoot().getPath());
            Field configPath = MainTMS.class.getDeclaredField("configPath");
            configPath.setAccessible(true);
            configPath.set(null, tmp.getRoot().getPath());
            c = fixture.database.getConnection();
            try {
                PreparedStatement s = c.prepareStatement("INSERT INTO cinema (codecinema, nom, adresse, port, login, webdistant) VALUES ('C1', 'Cinema distant', '127.0.0.1', ?, ?, TRUE)");
                s.setString(1, "" + port);
                s.setString(2, remoteTms.getModel().getLogin());
                s.executeUpdate();
            } finally {
                Database.closeConnection(c);
            }
            // the cinemas are read from the database as at start-up
            Field clients = MainTMS.class.getDeclaredField("tabletClients");
            clients.setAccessible(true);
            // Clearing the tablet clients and refreshing the central model makes the cinema row be
            // read; the central model then replaces the model MainTMS uses.
            clients.set(main, null);
            main.getCentralModel().refresh();
            Field model = MainTMS.class.getDeclaredField("model");
            model.setAccessible(true);
            model.set(main, main.getCentralModel());
            SwingUtilities.invokeAndWait(() -> {
                // Clearing the panel field makes showPlaylists build a new panel over the central
                // model.
                uncheck(() -> { Field f = MainTMS.class.getDeclaredField("playlistPanel"); f.setAccessible(true); f.set(main, null); return f; });
                main.showPlaylists();
                panel = (PlaylistPanel) uncheck(() -> field(main, "playlistPanel"));
                // the cinema's contents are taken into the central store
                PlaylistPanel.refreshContent(panel, null);
            });
            // "Le Film" is a content of the remote cinema, listed once its contents reach the
            // central store.
            await(() -> row(panel.table == null ? null : panel.table.getModel(), "Le Film") >= 0);

            newPlaylist("playlistRadio");
            SwingUtilities.invokeAndWait(() -> pick("Le Film"));
            save("Remote show");
            // Saving on a central TMS leads to the send dialog; validating it sends the playlist
            // to the cinema.
            PlaylistSendDialog send = dialog(PlaylistSendDialog.class);
            click(send, "validateButton");
            // The remote database is polled until it holds exactly one playlist with that name.
            await(() -> {
                Connection r = remote.db.getConnection();
                try {
                    PreparedStatement q = r.prepareStatement("SELECT COUNT(*) FROM playlist WHERE Nom = ?");
                    q.setString(1, "Remote show");
                    ResultSet rs = q.executeQuery();
                    return rs.next() && rs.getInt(1) == 1;
                } finally {
                    Database.closeConnection(r);
                }
            });
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            remote.stop();
        }
    }

    /**
     * A show with one composition and no room, used by the delete-keep test and the writer test.
     */
    static final String SHOW_XML = "<ShowPlaylist><Id>urn:uuid:" + SPL + "</Id><AnnotationText>Lone show</AnnotationText><EventList><Event>"
            + "<ElementList><MainElement><Composition><CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId>"
            + "<IntrinsicDuration>144000</IntrinsicDuration><EditRate>24 1</EditRate></Composition></MainElement></ElementList>"
            + "</Event></EventList></ShowPlaylist>";

    /** Asks to delete a playlist and picks it by its title in the chooser. */
    private void chooseForDeletion(String title) throws Exception {
        // The action opens a modal chooser, so it is queued; the last item whose text equals the
        // title is selected, and validate is clicked even when none matches.
        SwingUtilities.invokeLater(() -> PlaylistPanel.deletePlaylistActionPerformed(panel, null));
        PlaylistChooserDialog chooser = dialog(PlaylistChooserDialog.class);
        JList<?> list = (JList<?>) field(chooser, "list");
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (title.equals(String.valueOf(list.getModel().getElementAt(i)))) {
                    list.setSelectedIndex(i);
                }
            }
        });
        click(chooser, "validateButton");
    }

    /** A playlist on no room is kept when the user closes its delete confirmation. */
    @Test
    public void keepsAPlaylistWhenItsDeleteConfirmationIsClosed() throws Exception {
        // The playlist is saved straight into the model, so it is linked to no room.
        main.getModel().savePlaylist(SPL, "Lone show", fr.ralvedor.database.HypervisorDao.parseCompositionPlaylist(SHOW_XML, fixture.database,
                null, false), SHOW_XML, (byte) 0, false);
        // The all-rooms entry is selected before the deletion is asked.
        SwingUtilities.invokeAndWait(() -> panel.roomCombo.setSelectedItem(PlaylistPanel.ALL_ROOMS_LABEL));
        chooseForDeletion("Lone show");
        // CLOSED_OPTION is the answer given when the user closes the confirmation window.
        answer(JOptionPane.CLOSED_OPTION);
        // A kept playlist gives no change to wait for, so the test waits a fixed second and
        // flushes the event queue before checking it is still there.
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> { });
        assertNotNull(main.getModel().findPlaylist("Lone show"));
    }

    /** The show sent for a 4K show with no room: one playback environment and an ISO issue date. */
    @Test
    public void writesA4kShowPlaylistWithOnePlaybackEnvironment() throws Exception {
        // The composition list is parsed with no database, and the show is written for the
        // "2D(4K)" format.
        String xml = ShowPlaylistWriter.buildShowXml(fr.ralvedor.database.HypervisorDao.parseCompositionPlaylist(SHOW_XML, null, null,
                false), "Lone show", "2D(4K)", false, null);
        assertEquals(xml, xml.indexOf("<PlaybackEnvironment>"), xml.lastIndexOf("<PlaybackEnvironment>"));
        // (?s) lets . match across line breaks, so the issue date anywhere in the XML must end in
        // a numeric offset such as +02:00.
        assertTrue(xml, xml.matches("(?s).*<IssueDate>[^<]*[+-]\\d\\d:\\d\\d</IssueDate>.*"));
    }

    /** A central TMS that has no cinema yet opens its playlists. */
    @Test
    public void opensThePlaylistsOfACentralTmsWithNoCinema() throws Exception {
        // The central model replaces the model and the panel field is cleared, so showPlaylists
        // builds a panel for a central TMS whose combo holds a single item.
        Field model = MainTMS.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(main, main.getCentralModel());
        Field playlists = MainTMS.class.getDeclaredField("playlistPanel");
        playlists.setAccessible(true);
        playlists.set(main, null);
        SwingUtilities.invokeAndWait(main::showPlaylists);
        assertEquals(1, ((PlaylistPanel) playlists.get(main)).roomCombo.getItemCount());
    }

    /**
     * Like Callable, but used with uncheck to carry reflection calls into lambdas that may not
     * throw checked exceptions.
     */
    interface Thrower<T> {
        T get() throws Exception;
    }

    /**
     * Wraps any checked or runtime exception in IllegalStateException; thrown inside
     * invokeAndWait, it reaches the test as an InvocationTargetException.
     */
    static <T> T uncheck(Thrower<T> f) {
        try {
            return f.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
