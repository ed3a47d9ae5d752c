/*
 * Connects a TCP socket with a bound on the wait by starting a ConnectThread and polling it every
 * 100 ms. It also carries eight status values (seven flags and an expiry date), with equality over
 * all of them. connect resolves the host name and then hands off to connectWithTimeout. On
 * timeout, the still-running attempt goes to a daemon thread that closes the socket if it connects
 * late. The static connection helpers and the instance fields share no state.
 */
package fr.ralvedor.tms.util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;

public class SocketConnector{
    private boolean cancelled;
    private boolean failed;
    private boolean active;
    private boolean deleted;
    private boolean locked;
    private boolean hidden;
    private Date expiryDate;
    private boolean archived;  

    /**
     * Returns the socket as soon as the thread reports one, rethrows the thread's IOException, or
     * throws InterruptedIOException once the summed sleeps exceed maxTimeout. Only sleep time is
     * counted: with maxTimeout 250 the loop gives up after the third sleep (300 > 250), and a
     * maxTimeout of 0 or less gives up after the first.
     */
    private static Socket connectWithTimeout(InetAddress ip, int port, int maxTimeout) throws IOException {
        ConnectThread contact = new ConnectThread(ip, port);
        contact.start();
        int passedTime = 0;

        // Polls the connecting thread every 100 ms until it succeeds, fails or the timeout is exceeded
        while(true) {
            if (contact.isConnected()) {
                return contact.getSocket();
            }

            if (contact.hasError()) {
                throw contact.getException();
            }

            // An interrupt is swallowed and polling goes on, so interrupting the caller does not
            // shorten the wait.
            try {Thread.sleep(100L);} catch (InterruptedException e) {}

            passedTime += 100;
            if (passedTime > maxTimeout) {
                // The connect call cannot be stopped from here, so the thread is left to finish
                // and a late socket is closed rather than leaked.
                closeWhenConnected(contact);
                throw new InterruptedIOException("Could not connect for " + maxTimeout + " milliseconds");
            }
        }
    }

    /**
     * Waits in the background for an abandoned connect attempt to finish and closes its socket
     * if it connected after all.
     */
    private static void closeWhenConnected(final ConnectThread contact) {
        Thread closer = new Thread() {
            @Override
            public void run() {
                try {contact.join();} catch (InterruptedException e) {}
                if (contact.isConnected()) {
                    try {contact.getSocket().close();} catch (IOException e) {}
                }
            }
        };
        // As a daemon, a closer still blocked in join on a slow connect does not keep the JVM
        // running.
        closer.setDaemon(true);
        closer.start();
    }

    public static Socket connect(String hostname, int port, int maxTimeout) throws IOException {
        // Name resolution runs on the calling thread and is not counted against maxTimeout.
        InetAddress ip = InetAddress.getByName(hostname);
        return connectWithTimeout(ip, port, maxTimeout);
    }

    public SocketConnector(boolean locked, boolean archived, Date expiryDate, boolean deleted, boolean active, boolean failed, boolean cancelled, boolean hidden){
        this.locked = locked;
        this.archived = archived;
        this.expiryDate = expiryDate;
        this.deleted = deleted;
        this.active = active;
        this.failed = failed;
        this.cancelled = cancelled;
        this.hidden = hidden;
    }

    public boolean isCancelled(){
        return this.cancelled;
    }
    
    public boolean isFailed(){
        return this.failed;
    }
    
    public boolean isActive(){
        return this.active;
    }
    
    public boolean isDeleted(){
        return this.deleted;
    }
    
     public boolean isLocked(){
        return this.locked;
    }
    
     public boolean isHidden(){
        return this.hidden;
    }

    public Date getExpiryDate(){
        return this.expiryDate;
    }

    public boolean isArchived(){
        return this.archived;
    }

    /**
     * True only when all seven flags are false and no expiry date is set.
     */
    public boolean isDefault(){
        if(this.cancelled)return false;
        if(this.failed)return false;
        if(this.active)return false;
        if(this.deleted)return false;
        if(this.archived)return false;
        if(this.locked)return false;
        if(this.hidden)return false;
        if(this.expiryDate != null) return false;
        return true;
    }

     @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SocketConnector other = (SocketConnector) obj;
        if (this.locked != other.locked) {
            return false;
        }
        if (this.archived != other.archived) {
            return false;
        }
        // Two nulls or the same reference match, two distinct dates are compared with equals, and
        // null against non-null does not match.
        if (this.expiryDate != other.expiryDate && (this.expiryDate == null || !this.expiryDate.equals(other.expiryDate))) {
            return false;
        }
        if (this.deleted != other.deleted) {
            return false;
        }
        if (this.active != other.active) {
            return false;
        }
        if (this.failed != other.failed) {
            return false;
        }
        if (this.cancelled != other.cancelled) {
            return false;
        }
        return this.hidden == other.hidden;
    }

    @Override
    public int hashCode() {
        // A constant hash agrees with equals for every pair, because equal instances always get
        // the same value.
        return 5;
    }
}
