package fr.ralvedor.tms.gui.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Logs and reports: the refresh of the logs panel asks the date of the first log, fetches each
 * day's log report of the room's server (a GDC stand-in) since then, stores it in the database and
 * in the logs folder (the day's log report in the day's folder), and records the room's last log
 * date.
 */
public class LogsRetrievalTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fetchesTheServersDailyLogsSinceTheChosenDate() throws Exception {
        File logs = tmp.newFolder("logs");
        int port = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nlogsFolder=" + logs.getPath() + "\n", 2, "GDC-1")) {
            gdc.addCpl("2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11", "Feature");
            // What the server played on each of the last three days.
            for (int day = 1; day <= 3; day++) {
                gdc.events.add(new standin.SmpteLogReport.Event(new java.util.Date(System.currentTimeMillis() - day * 86400000L), "CPLStart",
                        "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11", "Feature", null));
            }
            // A window of the program, which owns the dialogs.
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, -3);
            Dialogs.answer(DateSelectionDialog.class, dialog -> {
                ScheduleFixture.find(dialog.getContentPane(), JXDatePicker.class).get(0).setDate(start.getTime());
                ((ToggleCallback) dialog).onToggle(true);
            });
            LogsPanel[] panel = new LogsPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new LogsPanel(main);
                panel[0].refreshButtonActionPerformed(null);
            });
            for (int i = 0; i < 300 && LogExporter.getLastLogDate(fixture.database, main.getRooms().get(0)) == null; i++) {
                Thread.sleep(100);
            }
            assertNotNull(LogExporter.getLastLogDate(fixture.database, main.getRooms().get(0)));
            // One folder per day, holding the server's log report.
            File[] days = logs.listFiles();
            assertTrue(days.length >= 3);
            String log = new String(Files.readAllBytes(days[0].listFiles()[0].toPath()), "UTF-8");
            assertTrue(log, log.contains("<EventType>CPLStart</EventType>"));
            // Each day's playout is a row of its own in the database.
            assertEquals(days.length, LogExporter.queryPlayoutLogsForCpl(fixture.database, "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11", null, null, null).size());
            // The panel then lists the logged content under its type; the user selects it and
            // exports its logs: the zip saved holds the report and each day's log file.
            for (int i = 0; i < 100 && (panel[0].contentTable == null || panel[0].contentTable.getRowCount() < 2); i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> panel[0].contentTable.setRowSelectionInterval(1, 1));
            assertEquals("2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11", panel[0].getServerAt(1).getText());
            for (int i = 0; i < 100 && (panel[0].logTable == null || panel[0].logTable.getRowCount() == 0); i++) {
                Thread.sleep(100);
            }
            Dialogs.answer(javax.swing.JDialog.class, dialog -> {
                javax.swing.JFileChooser chooser = ScheduleFixture.find(dialog.getContentPane(), javax.swing.JFileChooser.class).get(0);
                chooser.setSelectedFile(new File(tmp.getRoot(), "report"));
                chooser.approveSelection();
            });
            SwingUtilities.invokeAndWait(() -> panel[0].exportButtonActionPerformed(null));
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(tmp.getRoot(), "report.zip"))) {
                assertNotNull(zip.getEntry("logs.xls"));
                for (File day : days) {
                    assertNotNull(day.getName(), zip.getEntry(day.listFiles()[0].getName()));
                }
            }
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /**
     * A playout report asked for by an ad agency (a "Standard" agency whose FTP host, login and
     * folder are its settings) is built and sent by FTP when the logs panel is opened, once the
     * room's logs cover the period asked for.
     */
    @Test
    public void opensTheLogsPanelAndSendsThePendingReportToTheAgencyByFtp() throws Exception {
        File ftpRoot = tmp.newFolder("agency");
        new File(ftpRoot, "reports").mkdir();
        int port = ScheduleFixture.freePort();
        int ftpPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(port);
                standin.LocalFtpServer ftp = new standin.LocalFtpServer(ftpPort, ftpRoot, "agency", "pw");
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + port + "\nagencyFtpPort=" + ftpPort
                        + "\nlogsFolder=" + tmp.newFolder("logs").getPath() + "\n", 2, "GDC-1")) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            main.getModel().getItemDetails().add(new fr.ralvedor.tms.modele.ItemDetails(
                    new fr.ralvedor.tms.modele.Regie("Standard", false, null, null, null, null), -1, "Agency", "127.0.0.1", "agency", "pw", "reports", false, false));
            // The agency's request for last week, and the room's logs fetched up to today.
            com.solvelia.showLOGREQUEST10.LogPlaylistType request = com.solvelia.showLOGREQUEST10.LogPlaylistType.Factory.newInstance();
            Calendar from = Calendar.getInstance();
            from.add(Calendar.DATE, -8);
            Calendar to = Calendar.getInstance();
            to.add(Calendar.DATE, -1);
            request.setShowPlaylistNotValidBefore(from);
            request.setShowPlaylistNotValidAfter(to);
            request.setEventList(com.solvelia.showLOGREQUEST10.EventListType.Factory.newInstance());
            fixture.database.saveLogPlaylist(null, request, new java.util.Date(), false);
            // The room's log index is created on its first read, then dated.
            LogExporter.getLastLogDate(fixture.database, main.getRooms().get(0));
            LogExporter.setLastLogDate(fixture.database, main.getRooms().get(0), new java.util.Date());
            SwingUtilities.invokeAndWait(main::showLogs);
            File[] sent = new File[0];
            for (int i = 0; i < 300 && sent.length == 0; i++) {
                Thread.sleep(100);
                sent = new File(ftpRoot, "reports").listFiles();
            }
            StringBuilder shown = new StringBuilder();
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof javax.swing.JDialog) {
                    for (javax.swing.JOptionPane pane : ScheduleFixture.find(((javax.swing.JDialog) window).getContentPane(), javax.swing.JOptionPane.class)) {
                        shown.append(pane.getMessage()).append('\n');
                    }
                }
            }
            assertEquals(shown.toString(), 1, sent.length);
            assertTrue(sent[0].getName(), sent[0].getName().startsWith("LR_"));
            String report = new String(Files.readAllBytes(sent[0].toPath()), "UTF-8");
            assertTrue(report, report.contains("<LogEventList>"));
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }
}
