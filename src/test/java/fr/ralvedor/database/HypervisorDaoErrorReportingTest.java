package fr.ralvedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reporting an error through HypervisorDao: it is logged, and shown only when a window is up. */
public class HypervisorDaoErrorReportingTest {

    private static File logFile;

    @BeforeClass
    public static void logsIntoATemporaryHome() throws Exception {
        File home = Files.createTempDirectory("tmshome").toFile();
        new File(home, ".cdstms").mkdirs();
        // Read by LogManager when it loads, which happens at the first report below.
        System.setProperty("user.home", home.getPath());
        // The main log keeps four files (FileHandler count 4): the current one is TMS.log.0.
        logFile = new File(new File(home, ".cdstms"), "TMS.log.0");
    }

    private static int openDialogs() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        int count = 0;
        for (Window window : Window.getWindows()) {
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
        String log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("transfer of A.mxf") && log.contains("IllegalStateException: disk full"));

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
            long end = System.currentTimeMillis() + 5000;
            while (openDialogs() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(1, openDialogs());
            log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
            assertTrue(log.contains("quiet") && log.contains("server unreachable"));
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    for (Window window : Window.getWindows()) {
                        window.dispose();
                    }
                }
            });
        }
    }
}
