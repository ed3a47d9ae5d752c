/*
 * Replacement for org.ftp4che.FTPConnectionFactory of ftp4che (FTP library that no registry
 * serves): builds a connection from the properties connection.host, connection.port (21),
 * user.login, user.password, connection.type (FTP_CONNECTION, the only type served here),
 * connection.timeout (milliseconds) and connection.passive.
 */
package org.ftp4che;

import java.util.Properties;

import org.ftp4che.exception.ConfigurationException;
import org.ftp4che.impl.NormalFTPConnection;

public final class FTPConnectionFactory {

    private FTPConnectionFactory() {
    }

    public static FTPConnection getInstance(Properties properties) throws ConfigurationException {
        String host = properties.getProperty("connection.host");
        if (host == null || host.isEmpty()) {
            throw new ConfigurationException("connection.host is not set");
        }
        String type = properties.getProperty("connection.type", "FTP_CONNECTION");
        // ftp4che itself also serves SSL/TLS connection types; this stub rejects every type but
        // FTP_CONNECTION.
        if (!"FTP_CONNECTION".equals(type)) {
            throw new ConfigurationException("connection.type " + type + " is not supported");
        }
        int port;
        int timeout;
        try {
            port = Integer.parseInt(properties.getProperty("connection.port", "21"));
            timeout = Integer.parseInt(properties.getProperty("connection.timeout", "0"));
        } catch (NumberFormatException e) {
            throw new ConfigurationException("connection.port or connection.timeout is not a number");
        }
        boolean passive = Boolean.parseBoolean(properties.getProperty("connection.passive", "false"));
        return new NormalFTPConnection(host, port, properties.getProperty("user.login", "anonymous"),
                properties.getProperty("user.password", ""), timeout, passive);
    }
}
