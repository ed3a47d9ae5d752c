/*
 * Replacement for org.ftp4che.FTPConnection of ftp4che (FTP library that no registry serves): a
 * connection to one FTP server, with the commands its callers use, including FXP (a copy made
 * directly between two servers). It hands on to Apache commons-net's FTPClient. As the callers
 * expect, the commands declare no checked exception: an I/O failure (a SocketTimeoutException,
 * a refused command) reaches the caller as it is, undeclared.
 */
package org.ftp4che;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;
import org.ftp4che.util.ftpfile.FTPFile;
import org.ftp4che.util.ftpfile.FTPFileFactory;

public abstract class FTPConnection {

    /** Connected and logged in. */
    public static final int IDLE = 1001;
    /** Not connected (never connected, closed, or the server dropped the link). */
    public static final int DISCONNECTED = 1002;
    /** Connected, with a transfer running. */
    public static final int RUNNING = 1003;

    private static final Logger log = Logger.getLogger(FTPConnection.class.getName());

    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final int timeout;
    private final boolean passive;
    private final FTPClient client = new FTPClient();
    private int status = DISCONNECTED;

    protected FTPConnection(String host, int port, String user, String password, int timeout, boolean passive) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.timeout = timeout;
        this.passive = passive;
    }

    public void connect() {
        try {
            if (timeout > 0) {
                client.setConnectTimeout(timeout);
                client.setDefaultTimeout(timeout);
            }
            client.connect(host, port);
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                String reply = client.getReplyString();
                client.disconnect();
                throw new IOException("FTP server " + host + ":" + port + " refused the connection: " + reply);
            }
            if (!client.login(user, password)) {
                String reply = client.getReplyString();
                client.disconnect();
                throw new IOException("FTP login of " + user + " on " + host + " refused: " + reply);
            }
            if (timeout > 0) {
                client.setSoTimeout(timeout);
            }
            localDataMode();
            status = IDLE;
            log.debug("connected to " + host + ":" + port);
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public void disconnect() {
        try {
            if (client.isConnected()) {
                client.logout();
            }
        } catch (IOException e) {
            log.debug("logout from " + host + ": " + e.getMessage());
        } finally {
            try {
                client.disconnect();
            } catch (IOException e) {
                log.debug("disconnect from " + host + ": " + e.getMessage());
            }
            status = DISCONNECTED;
        }
    }

    public int getConnectionStatus() {
        if (!client.isConnected()) {
            status = DISCONNECTED;
        }
        return status;
    }

    /** true for binary (image) transfers, false for ASCII. */
    public void setTransferType(boolean binary) {
        try {
            check(client.setFileType(binary ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE), "TYPE");
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public String getWorkDirectory() {
        try {
            return client.printWorkingDirectory();
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public void changeDirectory(String directory) {
        try {
            check(client.changeWorkingDirectory(directory), "CWD " + directory);
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public void makeDirectory(String directory) {
        try {
            check(client.makeDirectory(directory), "MKD " + directory);
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public void removeDirectory(String directory) {
        try {
            check(client.removeDirectory(directory), "RMD " + directory);
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public void removeDirectory(FTPFile directory) {
        removeDirectory(directory.toString());
    }

    public void deleteFile(FTPFile file) {
        try {
            check(client.deleteFile(file.toString()), "DELE " + file);
        } catch (IOException e) {
            throw sneaky(e);
        }
    }

    public List<FTPFile> getDirectoryListing(String directory) {
        status = RUNNING;
        try {
            return FTPFileFactory.createList(directory, client.listFiles(directory));
        } catch (IOException e) {
            throw sneaky(e);
        } finally {
            status = IDLE;
        }
    }

    /** The whole remote file, read before returning, so the connection is free again. */
    public InputStream downloadStream(FTPFile file) {
        status = RUNNING;
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            check(client.retrieveFile(file.toString(), content), "RETR " + file);
            return new ByteArrayInputStream(content.toByteArray());
        } catch (IOException e) {
            throw sneaky(e);
        } finally {
            status = IDLE;
        }
    }

    public void uploadStream(InputStream in, FTPFile file) {
        status = RUNNING;
        try {
            check(client.storeFile(file.toString(), in), "STOR " + file);
        } catch (IOException e) {
            throw sneaky(e);
        } finally {
            status = IDLE;
        }
    }

    /**
     * Copies from on this server to to on the destination server, server to server: the
     * destination listens (PASV), this server is told to connect there (PORT), then the
     * destination stores (STOR) what this server sends (RETR).
     */
    public void fxpFile(FTPConnection destination, FTPFile from, FTPFile to) {
        FTPClient target = destination.client;
        status = RUNNING;
        destination.status = RUNNING;
        try {
            destination.check(target.enterRemotePassiveMode(), "PASV");
            check(client.enterRemoteActiveMode(InetAddress.getByName(target.getPassiveHost()), target.getPassivePort()),
                    "PORT");
            destination.check(target.remoteStore(to.toString()), "STOR " + to);
            if (!client.remoteRetrieve(from.toString())) {
                String reply = client.getReplyString();
                // The destination is waiting for data that will not come.
                target.abort();
                throw new IOException("FXP: RETR " + from + " failed on " + host + ": " + reply);
            }
            boolean sent = client.completePendingCommand();
            boolean received = target.completePendingCommand();
            if (!sent || !received) {
                throw new IOException("FXP of " + from + " to " + to + " failed: " + client.getReplyString() + " / "
                        + target.getReplyString());
            }
            log.debug("FXP " + host + ":" + from + " -> " + destination.host + ":" + to);
        } catch (IOException e) {
            throw sneaky(e);
        } finally {
            localDataMode();
            destination.localDataMode();
            status = IDLE;
            destination.status = IDLE;
        }
    }

    private void localDataMode() {
        if (passive) {
            client.enterLocalPassiveMode();
        } else {
            client.enterLocalActiveMode();
        }
    }

    private void check(boolean done, String command) throws IOException {
        if (!done) {
            throw new IOException(command + " failed on " + host + ": " + client.getReplyString());
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable e) throws T {
        throw (T) e;
    }
}
