/*
 * Replacement for org.ftp4che.util.ftpfile.FTPFileFactory of ftp4che (FTP library that no
 * registry serves): turns the entries of a directory listing, parsed by Apache commons-net, into
 * FTPFile objects of that directory.
 */
package org.ftp4che.util.ftpfile;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class FTPFileFactory {

    private static final Logger log = Logger.getLogger(FTPFileFactory.class.getName());

    private FTPFileFactory() {
    }

    public static List<FTPFile> createList(String directory, org.apache.commons.net.ftp.FTPFile[] entries) {
        List<FTPFile> files = new ArrayList<FTPFile>();
        if (entries == null) {
            return files;
        }
        for (org.apache.commons.net.ftp.FTPFile entry : entries) {
            if (entry == null) {
                // An entry that the listing parser could not read.
                continue;
            }
            log.debug("listing " + directory + ": " + entry.getName());
            files.add(new FTPFile(directory, entry.getName(), entry.isDirectory(), Math.max(0, entry.getSize())));
        }
        return files;
    }
}
