/*
 * Opens a socket on its own thread so that another thread can poll for the outcome without
 * blocking. run stores either the connected socket or the IOException it threw. isConnected and
 * hasError both stay false until run ends, and at most one of them turns true.
 */
package fr.ralvedor.tms.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

final class ConnectThread extends Thread {
    /**
     * Volatile so that a thread polling isConnected sees the socket once run assigns it.
     */
    private volatile Socket socket = null;
    private String message = null;
    private InetAddress address = null;
    private int port = 0;
    private IOException exception = null;

    public ConnectThread(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public final void run() {
        try {
            this.socket = new Socket(this.address, this.port);
        } catch (IOException e) {
            this.exception = e;
        }

    }

    public final boolean isConnected() {
        return this.socket != null;
    }

    public final boolean hasError() {
        return this.exception != null;
    }

    public final Socket getSocket() {
        return this.socket;
    }

    public final IOException getException() {
        return this.exception;
    }
}
