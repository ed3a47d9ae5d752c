/*
 * Common part of the stand-ins for the room devices driven by short text commands over TCP
 * (projectors, sound processors, automation boxes): a server on 127.0.0.1 that reads each command
 * of a connection and writes back the device's answer, computed from the state it keeps. Not the
 * makers' software: test and development doubles.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class TextDeviceStandIn implements AutoCloseable {

    private final ServerSocket server;
    /** Every command received, in order. */
    public final List<String> received = new ArrayList<String>();

    protected TextDeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, getClass().getSimpleName());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public final int getPort() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), getClass().getSimpleName() + "-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            StringBuilder pending = new StringBuilder();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                pending.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                String command;
                while ((command = nextCommand(pending)) != null) {
                    String reply;
                    synchronized (this) {
                        received.add(command);
                        reply = answer(command);
                    }
                    if (reply != null) {
                        out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    /**
     * Takes the next complete command out of the buffer, or returns null while it is incomplete.
     * By default a command ends with a line feed.
     */
    protected String nextCommand(StringBuilder pending) {
        int end = pending.indexOf("\n");
        if (end < 0) {
            return null;
        }
        String command = pending.substring(0, end).replace("\r", "").trim();
        pending.delete(0, end + 1);
        return command;
    }

    /** The device's reply to one command, or null for none. */
    protected abstract String answer(String command);

    @Override
    public void close() throws IOException {
        server.close();
    }
}
