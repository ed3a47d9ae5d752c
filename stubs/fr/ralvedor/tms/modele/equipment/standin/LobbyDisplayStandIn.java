/*
 * Stand-in for a lobby display reached directly (GenericDisplay): while on, it listens on TCP
 * (port 54321 as GenericDisplay uses) and takes the "shutdown" and "reboot" text commands; off, it
 * stops listening, and a Wake-on-LAN magic packet carrying its MAC address, on UDP port 9, turns it
 * on again. On 127.0.0.1.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LobbyDisplayStandIn implements AutoCloseable {

    public static final int PORT = 54321;
    public static final int WOL_PORT = 9;

    private final int port;
    private final byte[] mac;
    private final DatagramSocket wol;
    private ServerSocket server;
    private volatile boolean closed;
    public volatile int reboots;

    public LobbyDisplayStandIn(String macAddress) throws IOException {
        this(PORT, WOL_PORT, macAddress);
    }

    public LobbyDisplayStandIn(int port, int wolPort, String macAddress) throws IOException {
        this.port = port;
        String[] hex = macAddress.split("[:\\-]");
        mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(hex[i], 16);
        }
        wol = new DatagramSocket(wolPort);
        Thread listener = new Thread(this::listenWakeOnLan, "LobbyDisplayStandIn-wol");
        listener.setDaemon(true);
        listener.start();
        switchOn();
    }

    public synchronized boolean isOn() {
        return server != null && !server.isClosed();
    }

    /** Starts listening, as a display does once booted. */
    public synchronized void switchOn() throws IOException {
        if (isOn() || closed) {
            return;
        }
        final ServerSocket s = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = s;
        Thread acceptor = new Thread(() -> accept(s), "LobbyDisplayStandIn");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private synchronized void switchOff() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    private void accept(ServerSocket s) {
        while (!s.isClosed()) {
            try (Socket socket = s.accept(); InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[256];
                int n = in.read(buffer);
                String command = n > 0 ? new String(buffer, 0, n, StandardCharsets.ISO_8859_1).trim() : "";
                if (command.equals("shutdown")) {
                    switchOff();
                } else if (command.equals("reboot")) {
                    reboots++;
                }
            } catch (IOException e) {
                // probe connection closed, or display switched off
            }
        }
    }

    private void listenWakeOnLan() {
        byte[] buffer = new byte[102];
        while (!closed) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                wol.receive(packet);
                // Only the packet length of 102 bytes and the first copy of the MAC, at bytes 6 to
                // 11, are checked. A standard Wake-on-LAN magic packet also begins with six 0xFF
                // bytes and repeats the MAC sixteen times, and a real network card matches that
                // whole pattern.
                if (packet.getLength() == 102 && Arrays.equals(Arrays.copyOfRange(buffer, 6, 12), mac)) {
                    switchOn();
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        wol.close();
        switchOff();
    }
}
