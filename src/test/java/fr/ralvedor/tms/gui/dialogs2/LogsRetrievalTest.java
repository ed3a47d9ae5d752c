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
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }
}
