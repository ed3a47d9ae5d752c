/*
 * Checks the log-send reminder from start to finish. The fixture's cinema row is set to logging
 * on, a 7-day interval and a last send ten days back. Then a ThreadController started on a main
 * window built from that database must show a LogReminderDialog. The test polls AWT's window list
 * for the dialog, checks that its label quotes the 10 days, clicks its first button on the event
 * thread, and waits for a LogsPanel under the main window's content pane.
 */
package fr.ralvedor.tms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.dialogs2.LogReminderDialog;
import fr.ralvedor.tms.gui.dialogs2.LogsPanel;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.awt.Window;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log sending reminder, started as the main window starts it (ThreadController): a minute
 * after start, with the reminder on, an interval of 7 days and the last log send 10 days ago, it
 * asks the user to send the logs; confirming opens the logs panel.
 */
public class LogReminderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void remindsOfTheLogSendOnceTheIntervalHasPassed() throws Exception {
        // The fixture is AutoCloseable, so its resources are released even when an assertion
        // fails.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            // The settings are loaded, changed and written back, so the stored cinema holds them
            // before any thread starts.
            TmsModelFacade cinema = HypervisorDao.loadCinema(fixture.database);
            cinema.setLoggingEnabled(true);
            cinema.setRefreshInterval(7);
            HypervisorDao.updateCinema(fixture.database, cinema);
            // Ten days back is three days past the 7-day interval, which is the case that must
            // raise the reminder.
            Calendar lastSend = Calendar.getInstance();
            lastSend.add(Calendar.DATE, -10);
            HypervisorDao.saveLastQueryLogDate(fixture.database, lastSend.getTime());
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            ThreadController controller = new ThreadController(main);
            controller.start();
            LogReminderDialog dialog = null;
            // Up to 900 polls of 100 ms, about 90 seconds, cover the minute before the reminder.
            // If no dialog shows, dialog stays null and the lookup below throws a
            // NullPointerException.
            for (int i = 0; i < 900 && dialog == null; i++) {
                Thread.sleep(100);
                for (Window window : Window.getWindows()) {
                    if (window instanceof LogReminderDialog && window.isShowing()) {
                        dialog = (LogReminderDialog) window;
                    }
                }
            }
            // The label text is the assertion message, so a failure shows what the dialog said.
            String text = ScheduleFixture.find(dialog.getContentPane(), JLabel.class).get(0).getText();
            assertTrue(text, text.contains("10"));
            JButton validate = ScheduleFixture.find(dialog.getContentPane(), JButton.class).get(0);
            // The click goes through invokeLater because Swing wants component work on the event
            // dispatch thread; the test thread only polls for its effect.
            SwingUtilities.invokeLater(validate::doClick);
            // Up to 100 polls of 100 ms, about 10 seconds, for the panel to be added.
            for (int i = 0; i < 100 && ScheduleFixture.find(main.getContentPane(), LogsPanel.class).isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertFalse(ScheduleFixture.find(main.getContentPane(), LogsPanel.class).isEmpty());
            // Every window is disposed so no frame or dialog of this test outlives it in the JVM.
            controller.stop();
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }
}
