/*
 * Replacement for org.ftp4che.util.ftpfile.FTPFile of ftp4che (FTP library that no registry
 * serves): a remote file named by its directory (path) and its name, with the size and kind that
 * a directory listing gave. toString() is the full remote path.
 */
package org.ftp4che.util.ftpfile;

import java.io.File;

public class FTPFile implements Comparable<FTPFile> {

    private String path;
    private String name;
    private boolean directory;
    private long size;

    /** A file of the remote directory path. */
    public FTPFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /** A remote file or directory given by its full path. */
    public FTPFile(String fullPath, boolean directory) {
        String p = fullPath;
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        int slash = p.lastIndexOf('/');
        if (p.equals("/")) {
            this.path = "/";
            this.name = "";
        } else if (slash < 0) {
            this.path = "";
            this.name = p;
        } else {
            this.path = slash == 0 ? "/" : p.substring(0, slash);
            this.name = p.substring(slash + 1);
        }
        this.directory = directory;
    }

    /** A file named like the local file; its remote directory is set with setPath. */
    public FTPFile(File file) {
        this.path = file.getParent() == null ? "" : file.getParent().replace(File.separatorChar, '/');
        this.name = file.getName();
        this.directory = file.isDirectory();
        this.size = file.length();
    }

    /** A file or directory of the remote directory path. */
    public FTPFile(String path, String name, boolean directory) {
        this(path, name);
        this.directory = directory;
    }

    FTPFile(String path, String name, boolean directory, long size) {
        this(path, name, directory);
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isFile() {
        return !directory;
    }

    public long getSize() {
        return size;
    }

    public long size() {
        return size;
    }

    @Override
    public int compareTo(FTPFile other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        if (path == null || path.isEmpty()) {
            return name;
        }
        if (name.isEmpty()) {
            return path;
        }
        return path.endsWith("/") ? path + name : path + "/" + name;
    }
}
