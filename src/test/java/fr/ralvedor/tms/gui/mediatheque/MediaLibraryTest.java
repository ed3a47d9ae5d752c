/*
 * JUnit tests drive the media library screens from end to end: each test builds a ScheduleFixture
 * over a temporary folder with a few configuration lines, opens program windows, registers answers
 * for the dialogs an action will open, and then runs the action on the Swing event thread.
 * Background work is awaited by polling with short sleeps, often with an empty invokeAndWait so
 * that table updates already queued on the event thread have run. One DisplayServerStandIn,
 * started once for the whole class, keeps the files sent to it in a class-wide temporary folder,
 * and the assertions check stored paths against that folder. Several tests dispose every open
 * window at the end so that none carries over into the next test.
 */
package fr.ralvedor.tms.gui.mediatheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.modele.equipment.standin.DisplayServerStandIn;

import belvilor.IVlcjPlayer;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MediaServicesStandIn;

/**
 * The media library lists a film card; completing it online searches the film database (a
 * stand-in), the user ticks the film found and keeps the poster and trailer offered, and the card
 * gets its title and director and the poster, stored on the lobby-display server.
 */
public class MediaLibraryTest {

    /**
     * A fresh folder for each test; it roots the fixture's database and files and is removed after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared by every test of the class, because the display server built once in displays()
     * writes into this root for the whole run.
     */
    @ClassRule
    public static TemporaryFolder stored = new TemporaryFolder();

    /** The lobby-display content server (its address is read once by the program). */
    private static DisplayServerStandIn displays;
    /**
     * Picked before the server starts and then written into the displayUrl line of the fixture
     * configuration, so the program reaches this same server.
     */
    private static int displayPort;

    @BeforeClass
    public static void displays() throws Exception {
        // Asks the fixture for a port that is free now, so the server below can listen on it.
        displayPort = ScheduleFixture.freePort();
        // Files that the program uploads land under stored's root, which is what the path
        // assertions compare against.
        displays = new DisplayServerStandIn(displayPort, stored.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        // Runs once after the last test, so the same server serves every test that names
        // displayPort.
        displays.close();
    }

    @Test
    public void completesAFilmCardFromTheFilmDatabase() throws Exception {
        // Holds one film, which is the single result the search below is expected to find.
        MediaServicesStandIn services = new MediaServicesStandIn();
        services.addFilm(new MediaServicesStandIn.Film("cinego", "42", "Example Film", "A. Director", 2020, 100,
                "A story.", "Drama", "A. Actor, B. Actor"));
        // The port that publish returns is appended to the host to form the base URL that every
        // web-service entry in the configuration shares.
        String base = "http://127.0.0.1:" + services.publish(0);
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + displayPort + "\nmediaWebServiceUrl=" + base + "/WebServiceMedia/mediaWS\ntmdbApiUrl="
                + base + "/3\ntmdbImageUrl=" + base + "/t/p\nmdbContract=" + base.substring(7) + "\n", 0, null)) {
            // A window of the program, which owns the dialogs.
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // The media licence is refused: the first-start contract (themoviedb and cinego) applies.
            new LicenceChecker(main, null).start();
            // Waits up to 100 × 100 ms, about 10 seconds, for the licence check to put a licence
            // on the model before the card is fetched.
            for (int i = 0; i < 100 && main.getModel().getValidLicence() == null; i++) {
                Thread.sleep(100);
            }
            // The card is saved before the panel is built, so the panel's table starts with this
            // row.
            MediaInfo card = new MediaInfo(null, "Example");
            card.setMediaType(0);
            main.getModel().saveMedia(card);
            MediaLibraryPanel[] panel = new MediaLibraryPanel[1];
            // The panel is created on the event thread; the one-element array carries it out of
            // the lambda, since a lambda can only capture effectively final locals.
            SwingUtilities.invokeAndWait(() -> panel[0] = new MediaLibraryPanel(main));
            // An empty task queued after the construction, so that anything the panel posted while
            // loading has run before the table is read.
            SwingUtilities.invokeAndWait(() -> { });
            JTable table = ScheduleFixture.find(panel[0], JTable.class).get(0);
            // Row 0, column 0 shows the card's name as saved.
            assertEquals("Example", table.getValueAt(0, 0));

            // The three answers are registered before the fetch button is pressed: the first ticks
            // column 0 of the first result row, then confirms.
            Dialogs.answer(CinemaAssociationDialog.class, dialog -> {
                dialog.tableModel.setValueAt(Boolean.TRUE, 0, 0);
                dialog.onToggle(true);
            });
            // The poster and trailer offered are both accepted, which is what makes the poster
            // path and key path get filled below.
            Dialogs.answer(PosterChoiceDialog.class, dialog -> dialog.onToggle(true));
            Dialogs.answer(MediaChoiceDialog.class, dialog -> dialog.onToggle(true));
            MediaInfo[] selected = new MediaInfo[1];
            // Selection, reading the selected card and pressing fetch all run in one event-thread
            // task, so the card read is the one the fetch works on.
            SwingUtilities.invokeAndWait(() -> {
                table.setRowSelectionInterval(0, 0);
                selected[0] = panel[0].getSelectedMedia();
                panel[0].fetchButtonActionPerformed(null);
            });
            // The assertions below read this same object, so the fetch is expected to update the
            // card in place rather than return a new one.
            MediaInfo fetched = selected[0];
            // The trailer is fetched last.
            for (int i = 0; i < 300 && fetched.getKeyPath() == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("Example Film", fetched.getDisplayName());
            assertEquals("A. Director", fetched.getDirector());
            // The poster chosen is stored on the lobby-display content server.
            assertTrue(fetched.getMediaPath(), new File(fetched.getMediaPath()).isFile() && fetched.getMediaPath().startsWith(stored.getRoot().getPath()));
            // Closes the windows and dialogs this test opened so they do not show up in later
            // lookups of Window.getWindows().
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        } finally {
            // In finally so the web services stop even when an assertion fails.
            services.stop();
        }
    }

    /**
     * Importing two cartons copies each picture to the lobby-display server, under a name of its
     * own, and registers the media.
     */
    @Test
    public void importsACarton() throws Exception {
        File picture = tmp.newFile("carton.png");
        // An 8 × 8 RGB picture is enough for the file to be a readable PNG.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // Only the display server address is configured here.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + displayPort + "\n", 0, null)) {
            MediaLibraryPanel[] panel = new MediaLibraryPanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new MediaLibraryPanel(fixture.main));
            MediaInfo carton = new MediaInfo(null, "Intermission");
            // Both medias are given type 1 and the same source picture, so the last assertion can
            // show that two imports of one file get two distinct stored names.
            carton.setMediaType(1);
            carton.setMediaPath(picture.getPath());
            MediaInfo other = new MediaInfo(null, "Welcome");
            other.setMediaType(1);
            other.setMediaPath(picture.getPath());
            java.util.ArrayList<MediaInfo> medias = new java.util.ArrayList<MediaInfo>();
            medias.add(carton);
            medias.add(other);
            // The job runs on its own thread; the panel is passed so its table can show the
            // imported rows.
            new MediaImportJob(fixture.main, panel[0].previewPanel, medias, panel[0]).start();
            JTable table = ScheduleFixture.find(panel[0], JTable.class).get(0);
            // Up to about 10 seconds for both rows; each round also flushes the event queue so
            // table updates posted by the job are applied before the count is read.
            for (int i = 0; i < 100 && table.getRowCount() < 2; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            assertEquals("Intermission", table.getValueAt(0, 0));
            // The import rewrites carton's media path to the copy kept under the display server's
            // folder.
            assertTrue(carton.getMediaPath(), new File(carton.getMediaPath()).isFile() && carton.getMediaPath().startsWith(stored.getRoot().getPath()));
            // other has the same source file, yet its stored copy must be a separate file with a
            // different path.
            assertTrue(other.getMediaPath(), new File(other.getMediaPath()).isFile() && !other.getMediaPath().equals(carton.getMediaPath()));
        }
    }

    /**
     * Importing a sound file from the library's add button, with no ffmpeg on this machine: the
     * tags are unreadable and the length probe fails, so the file is copied to the media folder and
     * registered with the length unknown (-1).
     */
    @Test
    public void importsASoundFileWithoutFfmpeg() throws Exception {
        File sound = tmp.newFile("jingle.mp3");
        // Four arbitrary bytes: the file has the .mp3 name but no readable tags and nothing a
        // length probe can measure.
        java.nio.file.Files.write(sound.toPath(), new byte[] {1, 2, 3, 4});
        // An empty configuration: no display server and no web services are set for this test.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // Opening the library through the main window places a MediaLibraryPanel in its
            // content pane, which the next line looks up.
            SwingUtilities.invokeAndWait(main::showMediaLibrary);
            MediaLibraryPanel panel = ScheduleFixture.find(main.getContentPane(), MediaLibraryPanel.class).get(0);
            // The whole import dialog is scripted here: pick audio, browse for the file, type the
            // title, validate.
            Dialogs.answer(MediaImportDialog.class, dialog -> {
                dialog.audioRadio.doClick();
                // The file chooser that the browse button opens picks the sound file.
                new Thread(() -> {
                    // Scans the showing dialogs every 100 ms for up to 300 rounds, about 30
                    // seconds, for one that contains a JFileChooser.
                    for (int i = 0; i < 300; i++) {
                        for (Window window : Window.getWindows()) {
                            java.util.List<javax.swing.JFileChooser> files = window.isShowing() && window instanceof javax.swing.JDialog
                                    ? ScheduleFixture.find(((javax.swing.JDialog) window).getContentPane(), javax.swing.JFileChooser.class) : java.util.Collections.emptyList();
                            if (!files.isEmpty()) {
                                // Choosing and approving are done on the event thread, as Swing
                                // components require.
                                SwingUtilities.invokeLater(() -> {
                                    files.get(0).setSelectedFile(sound);
                                    files.get(0).approveSelection();
                                });
                                // Stops after the first chooser found, so the file is picked only
                                // once.
                                return;
                            }
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // An interrupt ends the search without picking a file.
                            return;
                        }
                    }
                }).start();
                // The file has no tags: the program reports it, and the user types its title.
                Dialogs.accept();
                // Called statically with the dialog as argument; it returns after the chooser
                // approved above has closed.
                MediaImportDialog.browseAudioButtonActionPerformed(dialog, null);
                dialog.titleField.setText("jingle");
                MediaImportDialog.validateButtonActionPerformed(dialog, null);
            });
            // Opens the import wizard whose dialog the answer above drives.
            SwingUtilities.invokeAndWait(() -> panel.openMediaWizard(true));
            JTable table = ScheduleFixture.find(panel, JTable.class).get(0);
            // Up to about 10 seconds for the imported row, flushing the event queue each round.
            for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            assertEquals("jingle", table.getValueAt(0, 0));
            // The first media of the filter with arguments 3 and false is the one just registered.
            MediaInfo audio = main.getModel().getFilteredMedias(3, false).get(0);
            // -1 is the length recorded when the probe fails.
            assertEquals(-1L, (long) audio.getDuration());
            File copy = new File(audio.getMediaFile());
            // The copy's parent must be exactly DEFAULT_NAME, a path taken relative to the working
            // directory, outside the temporary folders.
            assertTrue(copy.getPath(), copy.isFile() && copy.getParent().equals(MediaLibraryPanel.DEFAULT_NAME));
            // Removed by hand because, lying outside the TemporaryFolder, no rule deletes it.
            copy.delete();
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /**
     * Editing a media from the library: the user changes its title, links it to the CPL stored in
     * a room's inventory through "add link", validates; the media is saved with its new title and the CPL
     * carries the media's key.
     */
    @Test
    public void editsAMediaAndLinksItToACpl() throws Exception {
        // This fixture is built with a room, so getRooms().get(0) below has an entry.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 1, "SN-1")) {
            EncodedText cplId = new EncodedText("5b1c6a4e-2222-4333-8444-a55566667777");
            java.util.Vector<Composition2> cpls = new java.util.Vector<Composition2>();
            cpls.add(new Composition2(cplId, new ProgramLine(cplId, "Film A_FTR", 172800L, (byte) 1, 24d, (byte) 0, 0, 0, null,
                    (byte) 0, (byte) 0, (byte) 0, null, true)));
            // The CPL is inserted first, then listed in the inventory of the first room, so the
            // content selection dialog can offer it.
            CplDao.insertNewCpls(fixture.database, cpls);
            CplDao.saveInventoryEntry(fixture.database, cplId, fixture.main.getRooms().get(0), "/data/Film_A", true);
            // The main window is built after the inventory exists, with the same database.
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            MediaInfo card = new MediaInfo(null, "Example");
            card.setMediaType(0);
            main.getModel().saveMedia(card);
            SwingUtilities.invokeAndWait(main::showMediaLibrary);
            MediaLibraryPanel panel = ScheduleFixture.find(main.getContentPane(), MediaLibraryPanel.class).get(0);
            JTable table = ScheduleFixture.find(panel, JTable.class).get(0);
            for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            // The edit dialog's answer registers the content selection answer before clicking "add
            // link", since that click is what opens the selection dialog.
            Dialogs.answer(MediaEditDialog.class, dialog -> {
                Dialogs.answer(ContentSelectionDialog.class, select -> {
                    MediaTableModel2 model = (MediaTableModel2) select.table.getModel();
                    // Ticks every row that has a primary server and leaves the others unticked.
                    for (int row = 0; row < model.getRowCount(); row++) {
                        if (model.rows.get(row).getPrimaryServer() != null) {
                            model.setValueAt(Boolean.TRUE, row, 0);
                        }
                    }
                    select.onToggle(true);
                });
                // The first text field of the edit dialog is taken to be the title.
                ScheduleFixture.find(dialog.getContentPane(), javax.swing.JTextField.class).get(0).setText("Example 2");
                for (javax.swing.JButton button : ScheduleFixture.find(dialog.getContentPane(), javax.swing.JButton.class)) {
                    // The button is matched by the localized label from Messages, so the lookup
                    // does not depend on the display language.
                    if (button.getText().equals(fr.ralvedor.tms.util.Messages.getMediathequeMessage("BTN_AJOUTER_LIEN"))) {
                        button.doClick();
                    }
                }
                dialog.validateButtonActionPerformed(null);
            });
            // Selecting the row and pressing edit run together on the event thread, so the edit
            // targets row 0.
            SwingUtilities.invokeAndWait(() -> {
                table.setRowSelectionInterval(0, 0);
                panel.editButtonActionPerformed(null);
            });
            // the media row and its CPL links are written one statement after the other
            MediaInfo saved = null;
            java.util.Vector<Composition2> linked = new java.util.Vector<Composition2>();
            // Polls up to about 10 seconds until the new title and at least one CPL link both read
            // back.
            for (int i = 0; i < 100 && (saved == null || !"Example 2".equals(saved.getDisplayName()) || linked.isEmpty()); i++) {
                Thread.sleep(100);
                saved = HypervisorDao.findMediaById(fixture.database, card.getKey());
                // While the media cannot be found yet, the previous list of links is kept.
                linked = saved == null ? linked : HypervisorDao.loadCpls(fixture.database, null, saved);
            }
            assertEquals("Example 2", saved.getDisplayName());
            assertEquals(1, linked.size());
            // The single linked composition must have the inserted CPL id as its owner.
            assertEquals(cplId.getText(), linked.get(0).getOwner().getText());
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /**
     * Editing a film card in the info dialog with a duration whose minutes are not a number: the
     * duration is left as it was, and the title and year the user confirmed are saved.
     */
    @Test
    public void savesTheInfoEditsWhenTheDurationIsNotANumber() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            MediaInfo card = new MediaInfo(null, "Example");
            card.setMediaType(0);
            // The duration saved here is the value the last assertion expects to survive the edit
            // unchanged.
            card.setDuration(3723L);
            main.getModel().saveMedia(card);
            Dialogs.answer(MediaInfoDialog.class, dialog -> {
                // title, director, genre, year, duration
                java.util.List<javax.swing.JTextField> fields = ScheduleFixture.find(dialog.getContentPane(), javax.swing.JTextField.class);
                // Indexes follow the field order given just above: title, director, genre, year,
                // duration.
                fields.get(0).setText("Example 2");
                fields.get(3).setText("2020");
                // The middle part of the duration is not a number.
                fields.get(4).setText("1:xx:03");
                dialog.onToggle(true);
            });
            // The dialog is opened and committed in one event-thread task; the database is read
            // right after without polling, so the save is expected to be finished when commit
            // returns.
            SwingUtilities.invokeAndWait(() -> new MediaInfoDialog(main, null, false, card).commit());
            MediaInfo saved = HypervisorDao.findMediaById(fixture.database, card.getKey());
            assertEquals("Example 2", saved.getDisplayName());
            assertEquals("2020", saved.getYear());
            // The unparsable duration leaves the stored value at what it was before the edit.
            assertEquals(3723L, (long) saved.getDuration());
        }
    }

    /** The preview of a video plays its file in the program's vlcj player (libvlc), which reads the picture's size. */
    @Test
    public void previewsAVideo() throws Exception {
        File clip = tmp.newFile("clip.png");
        // A 64 × 48 picture: the player's width and height must come back as these exact values.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", clip);
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // As the launcher does at start.
            HypervisorDao.initVlc();
            MediaInfo video = new MediaInfo(null, "Clip");
            // Its file is set as the key path, which is what the play action is expected to open.
            video.setMediaType(2);
            video.setKeyPath(clip.getPath());
            main.getModel().saveMedia(video);
            SwingUtilities.invokeAndWait(main::showMediaLibrary);
            MediaLibraryPanel panel = ScheduleFixture.find(main.getContentPane(), MediaLibraryPanel.class).get(0);
            JTable table = ScheduleFixture.find(panel, JTable.class).get(0);
            // Up to about 10 seconds for the library table to show the saved row.
            for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            double[] size = new double[2];
            // The answer starts a separate thread so that the polling does not block the event
            // thread that shows the dialog.
            Dialogs.answer(PlayerDialog.class, dialog -> new Thread(() -> {
                IVlcjPlayer player = ScheduleFixture.find(dialog.getContentPane(), IVlcjPlayer.class).get(0);
                // Reads the player's size every 100 ms for up to 10 seconds; until a frame is
                // decoded the calls may throw, and those errors are ignored.
                for (int i = 0; i < 100 && size[0] == 0; i++) {
                    try {
                        Thread.sleep(100);
                        size[0] = player.getPlayerWidth();
                        size[1] = player.getPlayerHeight();
                    } catch (Exception notYetDecoded) {
                    }
                }
                // The dialog is cancelled on the event thread once the size is known or the
                // attempts run out.
                SwingUtilities.invokeLater(() -> dialog.cancelButtonActionPerformed(null));
            }).start());
            SwingUtilities.invokeAndWait(() -> {
                table.setRowSelectionInterval(0, 0);
                panel.playButtonActionPerformed(null);
            });
            // The size is read right after the play action returns, with no wait of its own, so
            // the values must already be in place by then.
            assertEquals(64d, size[0], 0d);
            assertEquals(48d, size[1], 0d);
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /**
     * The e-paper job as MainTMS starts it on a display machine: a film planned in a room this week
     * is laid out in the display's template (its web folder, fixed in the code), and wkhtmltoimage
     * renders the page to the image that the web server gives the e-paper screens.
     */
    @Test
    public void rendersTheEpaperImageOfTheWeek() throws Exception {
        // The template and the image live at fixed absolute paths, so the test creates their
        // folders itself and removes the files in finally.
        File css = new File("/var/www/composantCDM/css");
        File image = new File("/var/www/epaper/1.png");
        css.mkdirs();
        image.getParentFile().mkdirs();
        // A leftover image from an earlier run would end the wait below at once, so it is deleted
        // first.
        image.delete();
        StringBuilder template = new StringBuilder("<html><head></head><body>");
        // Builds three page blocks, j = 1 to 3, each with the same ten paragraph ids suffixed by
        // j, for example title_txt1, giving thirty placeholders.
        for (int j = 1; j < 4; j++) {
            template.append("<div id=\"whole_page" + j + "\">");
            for (String id : new String[] {"week", "logo", "title_txt", "filmdirector_txt", "poster", "casting_txt", "filmduration_txt_txt", "language",
                    "avertissement", "synopsis_txt"}) {
                template.append("<p id=\"" + id + j + "\"></p>");
            }
            template.append("</div>");
        }
        Files.write(new File(css, "epaper.tpl").toPath(), template.append("</body></html>").toString().getBytes("UTF-8"));
        // The configuration asks for one e-paper screen, which is the one image, 1.png, checked
        // below.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "numberEpaper=1\n", 1, "SN-1")) {
            EncodedText cplId = new EncodedText("3e9a7b10-5555-4666-8777-c88899990000");
            Vector<Composition2> cpls = new Vector<Composition2>();
            cpls.add(new Composition2(cplId, new ProgramLine(cplId, "Film A_FTR", 172800L, (byte) 1, 24d, (byte) 0, 0, 0, null,
                    (byte) 0, (byte) 0, (byte) 0, null, true)));
            CplDao.insertNewCpls(fixture.database, cpls);
            CplDao.saveInventoryEntry(fixture.database, cplId, fixture.main.getRooms().get(0), "/data/Film_A", true);
            MediaInfo film = new MediaInfo(null, "Example Film");
            film.setMediaType(0);
            film.setDirector("A. Director");
            film.setCast("A. Actor");
            film.setRuntime(5400);
            // The CPL list links the film to the composition that the playlist below plays.
            film.setCplEntries(cpls);
            fixture.main.getModel().saveMedia(film);
            String playlistId = "7c2d1e0f-3333-4444-8555-b66677778888";
            // The playlist is created empty; its only CPL is added by the raw insert below with
            // ordre 1.
            fixture.database.insertPlaylist(playlistId, "Seance 20h", new ShowInfo2(new Vector<ScheduleRow>(), playlistId, "2D", 5400L), "", (byte) 0, true);
            java.sql.Connection c = fixture.database.getConnection();
            try {
                c.createStatement().executeUpdate("INSERT INTO playlistcontenus (splid, cplid, ordre) VALUES ('" + playlistId + "', '" + cplId.getText() + "', 1)");
            } finally {
                // Closed in finally so the connection goes back even if the insert fails.
                Database.closeConnection(c);
            }
            // A session for tomorrow at 20 h keeps the showing ahead of the current time.
            Calendar show = Calendar.getInstance();
            show.add(Calendar.DATE, 1);
            show.set(Calendar.HOUR_OF_DAY, 20);
            ScheduleDao.insertSchedule(fixture.database, new ScheduleEntry2(new BinaryValue(playlistId), show.getTime(), "Seance 20h", 5400L, null),
                    fixture.main.getRooms().get(0));

            // Started as MainTMS starts it; the job then runs by itself, and the test only waits
            // for its output file.
            new EPaperScheduler(fixture.main).start();
            // The job gives the sessions a minute to load before it lays them out.
            java.awt.image.BufferedImage png = null;
            // Polls once a second for up to 120 seconds; an image that is still being written can
            // fail to read, and the next round tries again.
            for (int i = 0; i < 120 && png == null; i++) {
                Thread.sleep(1000);
                try {
                    png = image.isFile() ? javax.imageio.ImageIO.read(image) : null;
                } catch (java.io.IOException stillWritten) {
                }
            }
            // The rendered page is checked for a 1920 × 1080 image.
            assertEquals(1920, png.getWidth());
            assertEquals(1080, png.getHeight());
            String html = new String(Files.readAllBytes(new File(css, "epaper1.html").toPath()), "UTF-8");
            // The checks look for the title, the director and 01H30, the runtime of 5400 read as
            // seconds, which is 90 minutes.
            assertTrue(html, html.contains("Example Film") && html.contains("A. Director") && html.contains("01H30"));
        } finally {
            // Deletes the template and the generated page so the fixed folders keep no files from
            // this test.
            for (String name : new String[] {"epaper.tpl", "epaper1.html"}) {
                new File(css, name).delete();
            }
            image.delete();
        }
    }
}
