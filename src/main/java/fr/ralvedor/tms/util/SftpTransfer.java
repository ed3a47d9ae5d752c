/*
 * Static SFTP helpers built on Commons VFS: upload a local file, delete or test a remote file,
 * list a folder, find its first subfolder, and probe whether a folder can be created. Each call
 * builds a URL with the percent-encoded user and password and the port from the caller or
 * ConfigSettings. It resolves that URL with shared options, then closes its per-call manager in
 * finally. Only upload can reuse one static manager across calls, which closeManager releases.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.Selectors;
import org.apache.commons.vfs2.impl.StandardFileSystemManager;
import org.apache.commons.vfs2.provider.UriParser;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder;

public final class SftpTransfer {

    /**
     * Shared manager used only by upload with reuseManager true. It is created and initialised
     * lazily, and reset to null by closeManager or when a reusing upload fails.
     */
    private static StandardFileSystemManager manager = null;

    /**
     * Uses the configured SFTP port and a fresh manager for this single call.
     */
    public static boolean upload(String host, String user, String password, String localFilePath, String distantDump) {
        return upload(host, user, password, localFilePath, distantDump, ConfigSettings.getSftpPort(), false);
    }

    public static boolean upload(String host, String user, String password, String localFilePath, String distantDump, String port) {
        return upload(host, user, password, localFilePath, distantDump, port, false);
    }

    /**
     * Returns false before any connection when the local file is missing. A reused manager is
     * initialised only on the call that created it. A per-call manager is initialised every time
     * and closed in finally, whatever the outcome. Errors are handled internally and reported as
     * false.
     */
    public static boolean upload(String host, String user, String password, String localFilePath, String distantDump, String port, boolean reuseManager) {
        File srcFile = new File(localFilePath);
        if (!srcFile.exists()) {
            return false;
        }

        boolean newManager = false;
        StandardFileSystemManager sfsm = null;
        if (reuseManager) {
            if (manager == null) {
                manager = new StandardFileSystemManager();
                newManager = true;
            }
            sfsm = manager;
        } else {
            sfsm = new StandardFileSystemManager();
        }

        try {
            if (!reuseManager || newManager) {
                sfsm.init();
            }

            FileSystemOptions opts = new FileSystemOptions();
            SftpFileSystemConfigBuilder.getInstance().setTimeout(opts, 10000);

            FileObject srcFileObject = sfsm.resolveFile(srcFile.getAbsolutePath());
            String dstUrl = buildSftpUrl(host, user, password, distantDump, port);
            FileObject destFileObject = sfsm.resolveFile(dstUrl, createSftpOptions());

            // SELECT_SELF copies only the source file itself onto the remote URL.
            destFileObject.copyFrom(srcFileObject, Selectors.SELECT_SELF);
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
            // A failed reusing upload closes and nulls the shared manager, so the next reusing
            // call starts with a freshly initialised one.
            if (reuseManager) {
                closeManager();
            }
            return false;
        } finally {
            if (!reuseManager) {
                sfsm.close();
            }
        }
        return true;
    }


    /**
     * Safe to call repeatedly: once the field is null it does nothing, and the next reusing upload
     * creates a new manager. Errors during close are handled, not thrown.
     */
    public static void closeManager() {
        try {
            if (manager != null) {
                manager.close();
                manager = null;
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }
    }


    /**
     * A remote file that does not exist counts as success. Only an exception gives false.
     */
    public static boolean deleteRemoteFile(String host, String user, String password, String distantDump) {
        return deleteRemoteFile(host, user, password, ConfigSettings.getSftpPort(), distantDump);
    }

    public static boolean deleteRemoteFile(String host, String user, String password, String port, String distantDump) {
        StandardFileSystemManager sfsm = new StandardFileSystemManager();
        try {
            sfsm.init();

            String dstUrl = buildSftpUrl(host, user, password, distantDump, port);
            FileObject destFileObject = sfsm.resolveFile(dstUrl, createSftpOptions());

            if(destFileObject.exists())
                destFileObject.delete();

        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
            return false;
        } finally {
            sfsm.close();
        }
        return true;
    }
    /**
     * Always uses the configured port. A connection error also returns false, so it cannot be told
     * apart from an absent file.
     */
    public static boolean remoteFileExists(String host, String user, String password, String distantDump) {
        StandardFileSystemManager sfsm = new StandardFileSystemManager();
        try {
            sfsm.init();

            String dstUrl = buildSftpUrl(host, user, password, distantDump);
            FileObject destFileObject = sfsm.resolveFile(dstUrl, createSftpOptions());

            return destFileObject.exists();

        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
            return false;
        } finally {
            sfsm.close();
        }
    }
    
    /**
     * Returns the remote path of the first FOLDER child, in getChildren() order. It returns null
     * when the folder is empty, holds no subfolder, or any error occurs.
     */
    public static String findFirstSubfolder(String host, String user, String password, String remotePath) {
        StandardFileSystemManager sfsm = new StandardFileSystemManager();
        try {
            sfsm.init();

            String dstUrl = buildSftpUrl(host, user, password, remotePath);
            FileObject remoteFolder = sfsm.resolveFile(dstUrl, createSftpOptions());

            FileObject[] children = remoteFolder.getChildren();
            if (children.length == 0) {
                return null;
            }

            for (FileObject child : children) {
                if (child.getType() == FileType.FOLDER) {
                    // On retourne le premier dossier trouvé
                    return child.getName().getPath();
                }
            }

            return null;
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
            return null;
        } finally {
            sfsm.close();
        }
    }

    private static String buildSftpUrl(String host, String user, String password, String path) {
        return buildSftpUrl(host, user, password, path, ConfigSettings.getSftpPort());
    }

    private static String buildSftpUrl(String host, String user, String password, String path, String port) {
        char[] reserved = {':', '@', '/', '?', '#', '[', ']', ' '};
        String dstUrl = "sftp://"+UriParser.encode(user, reserved)+":"+UriParser.encode(password, reserved)+"@"+host+":"+port+"/"+path;
        // The console trace shows the URL with the password masked.
        System.out.println("sftp://"+user+":***@"+host+":"+port+"/"+path);
        return dstUrl;
    }

    /**
     * Unknown host keys are accepted, sessions time out after 60000 ms, and paths are resolved
     * from the server's root rather than the user's home directory.
     */
    private static FileSystemOptions createSftpOptions() throws FileSystemException {
        FileSystemOptions opts = new FileSystemOptions();
        SftpFileSystemConfigBuilder.getInstance().setStrictHostKeyChecking(opts, "no");
        SftpFileSystemConfigBuilder.getInstance().setSessionTimeoutMillis(opts, 60000);
        SftpFileSystemConfigBuilder.getInstance().setUserDirIsRoot(opts, false);
        return opts;
    }

    /**
     * Keeps the base names of FILE children whose content is not open, leaving folders out.
     * Exceptions propagate to the caller after the manager is closed.
     */
    public static ArrayList<String> listFileNames(String host, String user, String password, String remotePath) throws FileSystemException {
        ArrayList<String> list = new ArrayList<String>();
        StandardFileSystemManager sfsm = new StandardFileSystemManager();
        try {
            sfsm.init();

            FileObject remoteFolder = sfsm.resolveFile(buildSftpUrl(host, user, password, remotePath, ConfigSettings.getSftpPort()), createSftpOptions());
            FileObject[] children = remoteFolder.getChildren();

            for (FileObject child : children) {
                if (child.getType() == FileType.FILE && !child.isContentOpen()) {
                    list.add(child.getName().getBaseName());
                }
            }
        } finally {
            sfsm.close();
        }

        return list;
    }

    /**
     * Returns every child, folders included, in getChildren() order. The manager is closed before
     * the list reaches the caller, and exceptions propagate.
     */
    public static ArrayList<FileObject> listFiles(String host, String user, String password, String port, String remotePath) throws FileSystemException {
        StandardFileSystemManager sfsm = new StandardFileSystemManager();
        try {
            sfsm.init();
            FileObject remoteFolder = sfsm.resolveFile(buildSftpUrl(host, user, password, remotePath, port), createSftpOptions());
            FileObject[] children = remoteFolder.getChildren();
            ArrayList<FileObject> list = new ArrayList<FileObject>(Arrays.asList(children));

            return list;
        } finally {
            sfsm.close();
        }
    }

    public static boolean canCreateFolder(String host, String user, String password, String test) {
        return canCreateFolder(host, user, password, test, ConfigSettings.getSftpPort());
    }

    /**
     * Tests write access by creating a "cdstm" folder under the given path and deleting it again.
     * The two parts are joined with the local File.separator. The result is true only if both
     * steps succeed.
     */
    public static boolean canCreateFolder(String host, String user, String password, String test, String port) {
        StandardFileSystemManager sfsm = new StandardFileSystemManager();
        try {
            sfsm.init();
            FileObject file = sfsm.resolveFile(buildSftpUrl(host, user, password, test + File.separator + "cdstm", port), createSftpOptions());
            file.createFolder();
            file.delete();
            return true;
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
            return false;
        } finally {
            sfsm.close();
        }
    }
}
