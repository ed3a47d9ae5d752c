/*
 * Exercises the KDM manager panel against a local GDC server, with KDM files written to a folder
 * or to a local FTP server and the fixture's settings pointing at them. The panel loads rows off
 * the event thread and rebuilds its table on it, so each test polls the row count, flushing the
 * event queue between checks. Sending and deleting are checked on the server, in the database
 * records and in the folder; two tests call the transfer job and batch runner directly to check
 * that a send with nothing to send or with a failing batch ends. The last tests open the manager
 * from the main window for library import, export and filtering.
 */
package fr.ralvedor.tms.gui.kdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.LocalFtpServer;

/**
 * The KDM manager lists a KDM of the KDM folder against the room whose server it is made for, and
 * sends it to that server (a GDC stand-in), which then holds it, recorded as installed. A KDM
 * sent and recorded lists again as installed in its room; deleted once the user confirms, it
 * leaves the server, the folder and the records. From the manager of the main window, KDMs are
 * imported from a library (FTP stand-in) and exported to another, and the list is filtered.
 */
public class KdmManagerTest {

    private static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    private static final String KDM = "5b4a3c2d-1e0f-4a9b-8c7d-6e5f4a3b2c13";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes k.xml with the fixed KDM and CPL ids, a recipient named like the fixture's room
     * argument and a validity range running far into the future; tests derive other KDMs by
     * replacing parts of this text.
     */
    private File kdmFile(File folder) throws Exception {
        File file = new File(folder, "k.xml");
        Files.write(file.toPath(), ("<DCinemaSecurityMessage><AuthenticatedPublic><MessageId>urn:uuid:" + KDM
                + "</MessageId><RequiredExtensions><KDMRequiredExtensions><Recipient><X509SubjectName>CN=GDC-1</X509SubjectName>"
                + "</Recipient><CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId><ContentTitleText>Feature</ContentTitleText>"
                + "<ContentKeysNotValidBefore>2020-01-01T00:00:00+00:00</ContentKeysNotValidBefore><ContentKeysNotValidAfter>"
                + "2099-01-01T00:00:00+00:00</ContentKeysNotValidAfter></KDMRequiredExtensions></RequiredExtensions>"
                + "</AuthenticatedPublic></DCinemaSecurityMessage>").getBytes("UTF-8"));
        return file;
    }

    @Test
    public void listsAKdmOfTheFolderForItsRoomAndSendsItToTheServer() throws Exception {
        File folder = tmp.newFolder("kdm");
        kdmFile(folder);
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nkdmFolder=" + folder.getPath() + "\n", 2, "GDC-1")) {
            gdc.addCpl(CPL, "Feature");
            final KdmManagerPanel[] panel = new KdmManagerPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new KdmManagerPanel(fixture.main, null);
                // receive(false) loads the rows; column 6 of the table model holds the KdmEntry
                // itself.
                panel[0].receive(false);
            });
            // Each load builds a new table, on the event thread.
            for (int i = 0; i < 100 && (panel[0].kdmTable == null || panel[0].kdmTable.getModel().getRowCount() == 0); i++) {
                Thread.sleep(100);
                // An empty invokeAndWait waits until earlier event-thread tasks, such as the table
                // rebuild, have run.
                SwingUtilities.invokeAndWait(() -> { });
            }
            KdmEntry listed = (KdmEntry) panel[0].kdmTable.getModel().getValueAt(0, 6);
            assertEquals(KDM, listed.getUuid());
            assertEquals(fixture.main.getRooms().get(0), listed.getOrigin());
            // Status 0 here and 1 in the next test tell a KDM found only in the folder from one
            // recorded as installed.
            assertEquals(0, listed.getStatus());

            SwingUtilities.invokeAndWait(() -> {
                panel[0].kdmTable.selectAll();
                panel[0].transferButtonActionPerformed(null);
            });
            // The upload worker records the KDM 10 s after sending it.
            boolean recorded = false;
            for (int i = 0; i < 300 && !recorded; i++) {
                Thread.sleep(100);
                for (KdmEntry kdm : fixture.main.getModel().getKdms(fixture.main)) {
                    // The or-assignment keeps the flag true once any loaded entry matches, even if
                    // later entries do not.
                    recorded |= KDM.equals(kdm.getUuid()) && kdm.isPresent();
                }
            }
            assertTrue(gdc.kdms.containsKey(KDM));
            assertTrue(recorded);
        }
    }

    @Test
    public void deletesASentKdmOnItsServerOnceConfirmed() throws Exception {
        File folder = tmp.newFolder("kdm");
        File file = kdmFile(folder);
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nkdmFolder=" + folder.getPath() + "\n", 2, "GDC-1")) {
            gdc.addCpl(CPL, "Feature");
            MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            Salle room = tms.getRooms().get(0);
            // Sent and recorded as the upload worker does it.
            room.getServer().upload(Files.readAllBytes(file.toPath()));
            KdmEntry sent = HypervisorDao.readKdm(tms, file);
            tms.getDatabase().saveKdm(room, sent.getCplUuid(), sent.getUuid(), sent.getValidFrom(), sent.getExpiration(),
                    sent.getCplName(), file.getPath(), sent.getIssuer(), true);
            final KdmManagerPanel[] panel = new KdmManagerPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new KdmManagerPanel(tms, null);
                panel[0].loadRows(false);
            });
            for (int i = 0; i < 100 && (panel[0].kdmTable == null || panel[0].kdmTable.getModel().getRowCount() == 0); i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            KdmEntry listed = (KdmEntry) panel[0].kdmTable.getModel().getValueAt(0, 6);
            assertEquals(room, listed.getOrigin());
            assertEquals(1, listed.getStatus());

            // The confirmation is accepted before the delete handler opens it.
            Dialogs.accept();
            SwingUtilities.invokeAndWait(() -> {
                panel[0].kdmTable.selectAll();
                panel[0].deleteButtonActionPerformed(null);
            });
            // Polls until the server and the records are both empty, at most about 10 s.
            for (int i = 0; i < 100 && (gdc.kdms.containsKey(KDM) || !tms.getModel().getKdms(tms).isEmpty()); i++) {
                Thread.sleep(100);
            }
            assertTrue(gdc.kdms.isEmpty());
            assertTrue(tms.getModel().getKdms(tms).isEmpty());
            // The file is moved, not copied: it exists under Archive and no longer in the folder.
            assertTrue(new File(folder, "Archive/k.xml").exists() && !file.exists());
        }
    }

    /** Two folders of the KDM FTP server each hold a k.xml: each lists as its own KDM. */
    @Test
    public void listsTheKdmsOfTwoFtpFoldersThatShareAFileName() throws Exception {
        File root = tmp.newFolder("ftp");
        new File(root, "kdm/a").mkdirs();
        new File(root, "kdm/b").mkdirs();
        String other = "9c8b7a6d-5e4f-4a3b-9c2d-1e0f9a8b7c6d";
        // The second file is the first with its KDM id replaced, so both folders hold a k.xml with
        // different ids.
        String kdm = new String(Files.readAllBytes(kdmFile(new File(root, "kdm/a")).toPath()), "UTF-8");
        Files.write(new File(root, "kdm/b/k.xml").toPath(), kdm.replace(KDM, other).getBytes("UTF-8"));
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                LocalFtpServer ftp = new LocalFtpServer(21, root, "kdm", "kdmpw");
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port
                        + "\nkdmFtpAddress=127.0.0.1\nkdmFtpLogin=kdm\nkdmFtpPassword=kdmpw\nkdmFtpFolder=kdm\n", 2, "GDC-1")) {
            final KdmManagerPanel[] panel = new KdmManagerPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new KdmManagerPanel(fixture.main, null);
                panel[0].receive(false);
            });
            for (int i = 0; i < 100 && (panel[0].kdmTable == null || panel[0].kdmTable.getModel().getRowCount() < 2); i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            // A set of ids makes the check independent of row order.
            Set<String> listed = new HashSet<String>();
            for (int row = 0; row < panel[0].kdmTable.getModel().getRowCount(); row++) {
                listed.add(((KdmEntry) panel[0].kdmTable.getModel().getValueAt(row, 6)).getUuid());
            }
            assertEquals(new HashSet<String>(Arrays.asList(KDM, other)), listed);
        }
    }

    /** A send in which no KDM can go (none has a room) ends at once. */
    @Test
    public void aSendWithNothingToSendEnds() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 2, "GDC-1")) {
            ArrayList<KdmEntry> kdms = new ArrayList<KdmEntry>();
            // The entry has no room, so nothing can be sent; the job must not stay running.
            kdms.add(new KdmEntry(null, KDM, CPL, "Feature", null, null, null, null));
            KdmTransferJob job = new KdmTransferJob(fixture.main, null, null, kdms);
            job.transferKdms();
            assertFalse(job.isRunning());
        }
    }

    /** A KDM batch to a remote TMS that cannot be reached still counts as done, so the send ends and the busy state clears. */
    @Test
    public void aFailedBatchToARemoteTmsEndsTheSend() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 2, "GDC-1")) {
            ArrayList<KdmEntry> kdms = new ArrayList<KdmEntry>();
            kdms.add(new KdmEntry(null, KDM, CPL, "Feature", null, null, null, null));
            // The progress has a single-element list and processed is set to 1 beforehand, so this
            // batch is the only one left to finish.
            TransferProgress progress = new TransferProgress(fixture.main, null, null, null, new ArrayList<Integer>(Arrays.asList(0)));
            progress.processed = 1;
            // Busy is set first so the final assertion shows the batch runner cleared it even
            // though its call failed.
            fixture.main.setBusy(true);
            new TransferBatchRunner(new TransferBatch(fixture.main, progress, kdms, new TabletWebServiceClient(""))).run();
            assertFalse(fixture.main.isBusy());
        }
    }

    /**
     * Opens the manager from the main window on the event thread and returns the first manager
     * panel found in its content pane.
     */
    private KdmManagerPanel shownManager(MainTMS tms) throws Exception {
        SwingUtilities.invokeAndWait(tms::showKdmManager);
        return ScheduleFixture.find(tms.getContentPane(), KdmManagerPanel.class).get(0);
    }

    /**
     * Both address fields and both login pairs are the same local values; the home path "/" plus
     * the name maps to a subfolder of the FTP root, and the importKdm flag is stored through
     * setVerbose.
     */
    private static ServerConfig library(String name, boolean importKdm) {
        ServerConfig library = new ServerConfig(null, name, "127.0.0.1", "127.0.0.1", "lib", "libpw", "lib", "libpw");
        library.setHomePath("/" + name);
        library.setVerbose(importKdm);
        return library;
    }

    @Test
    public void importsKdmsFromALibraryAndExportsThemToAnother() throws Exception {
        File folder = tmp.newFolder("kdm");
        File root = tmp.newFolder("libraries");
        new File(root, "a/KDM").mkdirs();
        new File(root, "b").mkdirs();
        kdmFile(new File(root, "a/KDM"));
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                LocalFtpServer ftp = new LocalFtpServer(21, root, "lib", "libpw");
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nkdmFolder=" + folder.getPath() + "\n", 2, "GDC-1")) {
            // Library "a" is flagged for import and "b" is not; only "a" holds a KDM subfolder
            // with a file in it.
            ScheduleDao.saveLibrairies(fixture.database, new ArrayList<ServerConfig>(),
                    new ArrayList<ServerConfig>(Arrays.asList(library("a", true), library("b", false))), new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0, 1)));
            MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            KdmManagerPanel panel = shownManager(tms);
            SwingUtilities.invokeAndWait(() -> panel.importButtonActionPerformed(null));
            for (int i = 0; i < 100 && panel.kdmTable.getModel().getRowCount() == 0; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            // The import copies the file into the KDM folder before it is listed.
            assertTrue(new File(folder, "k.xml").exists());
            KdmEntry listed = (KdmEntry) panel.kdmTable.getModel().getValueAt(0, 6);
            assertEquals(KDM, listed.getUuid());
            assertEquals(tms.getRooms().get(0), listed.getOrigin());

            SwingUtilities.invokeAndWait(() -> {
                panel.kdmTable.selectAll();
                panel.exportButtonActionPerformed(null);
            });
            // The export writes into the other library's KDM subfolder under a "KDM_" prefix:
            // k.xml arrives as KDM_k.xml.
            File exported = new File(root, "b/KDM/KDM_k.xml");
            for (int i = 0; i < 100 && !exported.exists(); i++) {
                Thread.sleep(100);
            }
            assertTrue(exported.exists());
        }
    }

    @Test
    public void filtersTheListByTitleAndByRoom() throws Exception {
        File folder = tmp.newFolder("kdm");
        String kdm = new String(Files.readAllBytes(kdmFile(folder).toPath()), "UTF-8");
        // The copy changes id, recipient and title, so it lists as a second KDM titled "Trailer"
        // whose recipient matches no room of the fixture.
        Files.write(new File(folder, "u.xml").toPath(), kdm.replace(KDM, "9c8b7a6d-5e4f-4a3b-9c2d-1e0f9a8b7c6d")
                .replace("GDC-1", "XYZ-9").replace("Feature", "Trailer").getBytes("UTF-8"));
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nkdmFolder=" + folder.getPath() + "\n", 2, "GDC-1")) {
            MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            KdmManagerPanel panel = shownManager(tms);
            SwingUtilities.invokeAndWait(() -> panel.refreshButtonActionPerformed(null));
            for (int i = 0; i < 100 && panel.kdmTable.getModel().getRowCount() < 2; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }
            // The wait counts model rows while the assertions count view rows, which reflect the
            // filters.
            assertEquals(2, panel.kdmTable.getRowCount());
            // Lower-case "trail" still matches the title "Trailer".
            SwingUtilities.invokeAndWait(() -> panel.filterField.setText("trail"));
            assertEquals(1, panel.kdmTable.getRowCount());
            assertEquals("Trailer", panel.kdmTable.getValueAt(0, 1));

            // The room of GDC-1 ticked in the filter dialog: its KDMs are hidden.
            Dialogs.answer(KeywordFilterDialog.class, dialog -> {
                // Ticks the first checkbox and clicks the first button that has text, which closes
                // the dialog with the choice.
                ScheduleFixture.find(dialog.getContentPane(), javax.swing.JCheckBox.class).get(0).setSelected(true);
                ScheduleFixture.find(dialog.getContentPane(), javax.swing.JButton.class).stream()
                        .filter(button -> !button.getText().isEmpty()).findFirst().get().doClick();
            });
            SwingUtilities.invokeAndWait(() -> {
                // The text filter is cleared so only the room choice decides what is shown; the
                // remaining "Trailer" row is the one not made for GDC-1.
                panel.filterField.setText("");
                panel.filterButtonActionPerformed(null);
            });
            assertEquals(1, panel.kdmTable.getRowCount());
            assertEquals("Trailer", panel.kdmTable.getValueAt(0, 1));
        }
    }
}
