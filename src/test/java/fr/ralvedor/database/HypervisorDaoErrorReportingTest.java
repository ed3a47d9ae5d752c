/*
 * Checks that HypervisorDao reports an error in the "TMS" log in every case, and opens a dialog
 * only when a window is given and a dialog is asked for. A handler added before each test and
 * removed after it collects the log messages. openDialogs counts the dialogs on screen once queued
 * Swing events have run. The frame and any dialog are disposed at the end so no window stays up
 * for later tests.
 */
package fr.ralvedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Reporting an error through HypervisorDao: it is logged, and shown only when a window is up. */
public class HypervisorDaoErrorReportingTest {

    /** What reaches the program's main log (the logger TMS), whichever folder its file is in. */
    private final StringBuilder log = new StringBuilder();
    /**
     * Removed again in stopWatching, so the handler is not left attached to this shared logger for
     * later tests.
     */
    private final Logger mainLog = Logger.getLogger("TMS");
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Only the message is kept, so the checks below look for the context and exception
            // text within it.
            log.append(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void watchTheMainLog() {
        mainLog.addHandler(handler);
    }

    @After
    public void stopWatching() {
        mainLog.removeHandler(handler);
    }

    private static int openDialogs() throws Exception {
        // Waiting for an empty task to run on the event thread makes sure the events queued before
        // it have run before windows are counted.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        int count = 0;
        for (Window window : Window.getWindows()) {
            // Only dialogs that are showing are counted; the test's frame is a JFrame and does not
            // count.
            if (window instanceof JDialog && window.isShowing()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void anErrorIsLoggedAndShownOnlyWhenAWindowIsUp() throws Exception {
        // No window of the program: logged, nothing shown.
        HypervisorDao.handleException(new IllegalStateException("disk full"), null, true, "transfer of A.mxf");
        assertEquals(0, openDialogs());
        // The log must hold both the context text and the exception class with its message.
        assertTrue(log.toString(), log.indexOf("transfer of A.mxf") >= 0 && log.indexOf("IllegalStateException: disk full") >= 0);

        // A one-element array lets the runnable hand the frame it builds on the event thread back
        // to the test.
        final JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame[0] = new JFrame("TMS");
                frame[0].setSize(200, 100);
                frame[0].setVisible(true);
            }
        });
        try {
            // A report that does not ask for a dialog stays in the log.
            HypervisorDao.handleException(new IllegalStateException("quiet"), frame[0], false, null);
            assertEquals(0, openDialogs());

            HypervisorDao.showError(new IllegalStateException("server unreachable"), frame[0]);
            // The dialog may appear after showError returns, so the count is polled every 50 ms
            // for up to five seconds before the final check.
            long end = System.currentTimeMillis() + 5000;
            while (openDialogs() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(1, openDialogs());
            // Both reports are logged, the one with a dialog as well as the one without.
            assertTrue(log.indexOf("quiet") >= 0 && log.indexOf("server unreachable") >= 0);
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // Disposes every window, the dialog included, on the event thread.
                    for (Window window : Window.getWindows()) {
                        window.dispose();
                    }
                }
            });
        }
    }
}
