/*
 * Replacement for org.ftp4che.exception.FtpFileNotFoundException of ftp4che (FTP library that no
 * registry serves): a remote file or directory is missing or is not of the expected kind.
 */
package org.ftp4che.exception;

import java.io.IOException;

public class FtpFileNotFoundException extends IOException {

    private static final long serialVersionUID = 1L;

    public FtpFileNotFoundException(String message) {
        super(message);
    }
}
