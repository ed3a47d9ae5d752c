/*
 * Replacement for org.ftp4che.impl.NormalFTPConnection of ftp4che (FTP library that no registry
 * serves): the plain (unencrypted) FTP connection that FTPConnectionFactory gives for the
 * connection type FTP_CONNECTION.
 */
package org.ftp4che.impl;

import org.ftp4che.FTPConnection;

public class NormalFTPConnection extends FTPConnection {

    public NormalFTPConnection(String host, int port, String user, String password, int timeout, boolean passive) {
        super(host, port, user, password, timeout, passive);
    }
}
