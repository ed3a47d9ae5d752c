package fr.ralvedor.tms;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.tms.gui.ScheduleFixture;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A start-up service of the main window behind the licence check, started as the constructor
 * starts it: the command port (9000 on this machine) answers the updater's questions.
 */
public class StartupServicesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theCommandPortAnswersVersionAndReboot() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            Thread thread = new Thread(new ServerSocketListener(fixture.main));
            // A daemon thread cannot keep the JVM alive once the test ends.
            thread.setDaemon(true);
            thread.start();
            Socket socket = null;
            // Retries every 100 ms, up to 50 times or about 5 seconds, while the listener binds.
            // If it never binds, socket stays null and setSoTimeout throws.
            for (int i = 0; socket == null && i < 50; i++) {
                try {
                    socket = new Socket("127.0.0.1", 9000);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            try (Socket s = socket) {
                // A 10-second read timeout makes a missing answer fail in readLine instead of
                // hanging.
                s.setSoTimeout(10000);
                OutputStream out = s.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                // Commands end with CRLF; readLine accepts replies ending with either LF or CRLF.
                out.write("GetVersion\r\n".getBytes("US-ASCII"));
                out.flush();
                assertEquals("3.1.27", in.readLine());
                Thread.sleep(700);
                out.write("CanReboot\r\n".getBytes("US-ASCII"));
                out.flush();
                assertEquals("1", in.readLine());
                out.write("Exit\r\n".getBytes("US-ASCII"));
            }
        }
    }
}
