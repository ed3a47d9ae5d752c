/*
 * Replacement for org.ftp4che.exception.ConfigurationException of ftp4che (FTP library that no
 * registry serves): thrown by FTPConnectionFactory when the connection properties are unusable.
 */
package org.ftp4che.exception;

public class ConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }
}
