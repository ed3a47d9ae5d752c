/*
 * Serves a text command protocol over one socket. The constructor takes the socket's streams and
 * submits a CommandServerTask to a single-thread executor, which runs serve; serve reads commands
 * and writes replies on the same socket. stop, reached through "Exit" or after serve returns,
 * clears running, closes the socket and shuts the executor down.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommandConnection {
    private MainTMS app;
    private boolean running = true;
    private ScheduledExecutorService executor;
    private Socket socket;
    InputStream input;
    OutputStream output;
    private Runnable readerTask;

    public CommandConnection(MainTMS app, Socket socket) {
        this.app = app;
        this.socket = socket;

        if(socket != null) {
            try {
                this.input = socket.getInputStream();
                this.output= socket.getOutputStream();
                this.readerTask = new CommandServerTask(this);
                // Runs the reader task on its own thread, so the constructor returns while serve
                // keeps reading.
                this.executor = Executors.newSingleThreadScheduledExecutor();
                this.executor.submit(this.readerTask);

            } catch (IOException ex) {
                Logger.getLogger(CommandConnection.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        socket.getInetAddress().getHostAddress();
    }

    public final void serve(InputStream input, OutputStream output) {
        byte[] buffer;
        while(this.running) {
            buffer = new byte[1024];

            try {
                Thread.sleep(500L);
                int n;
                // read blocks until bytes arrive; at end of stream it returns -1, which skips this
                // block and reaches the return below, ending serve.
                if ((n = input.read(buffer, 0, 1024)) >= 0) {
                    // Decodes with the platform default charset and strips every line break, so
                    // "CanReboot\r\n" becomes "CanReboot" for the exact comparisons below; an
                    // unknown command gets no reply.
                    String msg = (new String(buffer, 0, n)).replaceAll("(\r\n|\n\r|\r|\n)", "");
                    String response;
                    if (msg.equals("CanReboot")) {
                        if (this.app.canReboot(false)) {
                            response = "1";
                        } else {
                            response = "0";
                        }

                        output.write((response + "\r\n").getBytes());
                    } else if (msg.equals("GetVersion")) {
                        output.write("3.1.27\r\n".getBytes());
                    } else if (msg.equals("GetSoundberryList")) {
                        response = this.app.getAudioPlayerJson();
                        output.write((response + "\r\n").getBytes());
                    } else if (msg.equals("GetCalibrationList")) {
                        response = this.app.getCalibrationJson();
                        output.write((response + "\r\n").getBytes());
                    } else if (msg.equals("Exit")) {
                        // Clears running and closes the socket, so the loop ends after this pass;
                        // serve then returns and CommandServerTask calls stop a second time.
                        this.stop();
                    }

                    continue;
                }
            } catch (Exception e) {
                try {
                    output.write(e.toString().getBytes());
                } catch (IOException ignored) {
                }
            }

            return;
        }

    }

    public final void stop() {
        this.running = false;
        try {
            this.socket.close();
            executor.shutdownNow();
        } catch (IOException ignored) {
        }
    }
}
