/*
 * Downloads advertising content for one screen and publishes it to a server over FTP. From
 * AdvertisingContentLoader it takes the file list, the target database, the FTP clients and the
 * refresher. For each file entry it reconnects the main FTP client and skips content whose uuid
 * already owns a composition on the server. Otherwise it downloads the file into contentDirectory,
 * unpacking zips, and replaces any remote folder of the same name. It then uploads the tree,
 * rescans that path into the database and deletes the local copy. Whatever the outcome, every
 * entry is removed from the refresher.
 */
package fr.ralvedor.tms;

import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.PlaylistUtils;
import fr.ralvedor.tms.webservice.weischer.modele.response.FileList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

final class FileTransferTask implements Runnable {
    private AdvertisingContentLoader loader;

    FileTransferTask(AdvertisingContentLoader loader) {
        this.loader = loader;
    }

    /**
     * Accepts only a single path segment: not empty, not "." or "..", and with no slash, backslash
     * or platform separator, so the name cannot point outside contentDirectory.
     */
    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0;
    }

    @Override
    public final void run() {
        try {
            // This sets a JVM-wide property, so it also affects other HTTPS connections in the
            // process.
            System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");
            // With no file list or no database, the task does nothing and exits quietly.
            if (this.loader.fileLists != null && this.loader.database != null) {
                ArrayList compositions = new ArrayList();
                ServerConfig serverConfig;
                // The server is looked up by the database index as a string; if none is found, the
                // whole task returns before any entry is processed.
                if ((serverConfig = this.loader.mainTms.findServerConfig(String.valueOf(this.loader.database.getIndex()))) == null) {
                    return;
                }

                // The first content list whose library id equals the server's name2 supplies the
                // known compositions; if none matches, the list stays empty and nothing counts as
                // already on the server.
                Iterator iterator = this.loader.contents.iterator();

                while(iterator.hasNext()) {
                    ContentList2 content;
                    if ((content = (ContentList2)iterator.next()).getLibrairieId() != null && content.getLibrairieId().equals(serverConfig.getName2())) {
                        compositions = content.getCompositions();
                        break;
                    }
                }

                iterator = this.loader.fileLists.iterator();

                while(iterator.hasNext()) {
                    FileList fileList = (FileList)iterator.next();

                    try {
                        try {
                            // Any session left over from the previous entry is closed before a new
                            // one is opened, so each entry starts with a fresh login.
                            if (this.loader.ftpClient.connected()) {
                                this.loader.ftpClient.quit();
                            }
                        } catch (Exception ignored) {
                        }

                        this.loader.ftpClient.setRemoteHost(serverConfig.getAltHost());
                        this.loader.ftpClient.connect();
                        this.loader.ftpClient.login(serverConfig.getUsername(), serverConfig.getPassword());
                        this.loader.ftpClient.setType(FTPTransferType.BINARY);
                        // An entry without an id is skipped after login; its session is closed at
                        // the start of the next entry, and the finally block still removes it from
                        // the refresher.
                        if (fileList.getId() == null) {
                            continue;
                        }

                        // Stripping the "urn:uuid:" prefix leaves the bare uuid, which is compared
                        // with each composition owner's text.
                        String uuid = fileList.getId().replaceAll("urn:uuid:", "");
                        boolean alreadyOnServer = false;
                        Iterator compositionIterator = compositions.iterator();

                        while(compositionIterator.hasNext()) {
                            if (((Composition2)compositionIterator.next()).getOwner().getText().equals(uuid)) {
                                alreadyOnServer = true;
                                break;
                            }
                        }

                        // Content already present on the server is not downloaded again
                        if (alreadyOnServer) {
                            try {
                                this.loader.ftpClient.quit();
                            } catch (Exception ignored) {
                            }
                            continue;
                        }

                        String url = fileList.getUrl();
                        String fileName;
                        if ((fileName = fileList.getUrl()).contains("?")) {
                            fileName = fileName.substring(0, fileName.indexOf("?"));
                        }

                        if (fileName.contains("/")) {
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                        }

                        // A name with no dot makes substring throw; the per-entry catch reports it
                        // and the loop moves on.
                        String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                        if (!isPlainName(fileName) || !isPlainName(baseName)) {
                            throw new IOException("Invalid file name " + fileName);
                        }

                        LogManager.logWeischer("DOWNLOAD " + fileName + " FOR " + this.loader.screen.getLabel2());
                        this.loader.downloadContent(url, baseName, fileName, fileList.getSizeBytes());
                        LogManager.logWeischer("END DOWNLOAD " + fileName + " FOR " + this.loader.screen.getLabel2());
                        // Each download gets its own folder named after baseName under
                        // contentDirectory.
                        String localDirectory = AdvertisingContentLoader.contentDirectory + File.separator + baseName;
                        // A zip is unpacked into its own folder and the archive is deleted, so
                        // only the unpacked tree is uploaded.
                        if (fileName.endsWith(".zip")) {
                            new PlaylistUtils(localDirectory, fileName, localDirectory).extractZip();
                            new File(localDirectory + File.separator + fileName).delete();
                        }

                        boolean remoteDirectoryExists = false;

                        // The probe changes into the database root, then into baseName and back
                        // up; success means the remote folder already exists.
                        try {
                            if (this.loader.database.getName() != null) {
                                this.loader.ftpClient.chdir(this.loader.database.getName());
                            }

                            this.loader.ftpClient.chdir(baseName);
                            this.loader.ftpClient.cdup();
                            remoteDirectoryExists = true;
                        } catch (Exception e) {
                            LogManager.logWeischer("ERROR CHECK " + e.getMessage());
                            HypervisorDao.showError(e, this.loader.mainTms);
                        }

                        // An existing remote folder is deleted first, so the upload replaces it
                        // instead of merging with it.
                        if (remoteDirectoryExists) {
                            HypervisorDao.deleteRemoteDirectory(this.loader.ftpClient, baseName, serverConfig);
                        }

                        try {
                            boolean created;
                            if (created = HypervisorDao.createDestinationDirectory(serverConfig, this.loader.database.getName(), baseName)) {
                                this.loader.secondaryFtpClient.setRemoteHost(serverConfig.getAltHost());
                                this.loader.secondaryFtpClient.connect();
                                this.loader.secondaryFtpClient.login(serverConfig.getUsername(), serverConfig.getPassword());
                                long sizeBytes = fileList.getSizeBytes();
                                String remoteRoot;
                                // A root of "/" or "\" counts as no root, so the content sits
                                // directly under the top level.
                                if ((remoteRoot = this.loader.database.getName()).equals("/") || remoteRoot.equals("\\")) {
                                    remoteRoot = "";
                                }

                                String remotePath;
                                // For root "dcp" and base "Spot1" the path is "dcp" +
                                // File.separator + "Spot1"; the slash check below then gives
                                // "/dcp/Spot1", and with root "/" it gives "/Spot1".
                                if (remoteRoot.isEmpty()) {
                                    remotePath = baseName;
                                } else {
                                    remotePath = remoteRoot + File.separator + baseName;
                                }

                                // A listed size of zero skips the upload, but the folder is still
                                // created and scanned.
                                if (sizeBytes != 0L) {
                                    HypervisorDao.uploadDirectoryTree(this.loader.ftpClient, new File(localDirectory), serverConfig, this.loader.database.getName(), baseName, (byte)0);
                                }

                                try {
                                    this.loader.secondaryFtpClient.quit();
                                    this.loader.ftpClient.quit();
                                } catch (Exception ignored) {
                                }

                                LibraryScanner scanner = new LibraryScanner(serverConfig.getHost(), serverConfig.getUsername(), serverConfig.getPassword(), serverConfig.getMountPath(), serverConfig.getBasePath());
                                if (!remotePath.startsWith("/")) {
                                    remotePath = "/" + remotePath;
                                }

                                Vector knownCompositions = this.loader.mainTms.getDatabase().listPlaylists(false, true);
                                Vector addedCompositions = new Vector();
                                Vector removedCompositions = new Vector();
                                // The scan is limited to remotePath, so only the new content is
                                // read; the known compositions are passed in for comparison.
                                Vector scannedCompositions = scanner.scanLibrary(null, null, false, null, this.loader.mainTms.getDatabase(), knownCompositions, addedCompositions, removedCompositions, false, remotePath, false);
                                ArrayList contentLists = new ArrayList();
                                ArrayList scannedList = new ArrayList(scannedCompositions);
                                // The scan results are wrapped in one content list keyed by the
                                // server name and saved as schedules.
                                contentLists.add(new ContentList2(scannedList, null, serverConfig.getName2()));
                                this.loader.mainTms.getDatabase().saveSchedules(scannedList, contentLists, true);
                                File localFolder;
                                // The local copy is deleted only after the scan and save succeed;
                                // an earlier failure leaves it on disk.
                                if ((localFolder = new File(localDirectory)).exists()) {
                                    HypervisorDao.deleteRecursively(localFolder, (byte)0);
                                }
                            }
                        } catch (Exception e) {
                            LogManager.logWeischer("ERROR TRANSFER " + e.getMessage());
                            HypervisorDao.showError(e, this.loader.mainTms);
                        }
                    } catch (Exception e) {
                        LogManager.logWeischer("ERROR TRANSFER " + e.getMessage());
                        HypervisorDao.showError(e, this.loader.mainTms);
                    } finally {
                        try {
                            if (this.loader.secondaryFtpClient.connected()) {
                                this.loader.secondaryFtpClient.quit();
                            }
                        } catch (Exception ignored) {
                        }

                        this.loader.refresher.removeFileList(fileList);
                    }
                }

                return;
            }

        } catch (Exception e) {
            LogManager.logWeischer("ERROR TRANSFER " + e.getMessage());
            HypervisorDao.showError(e, this.loader.mainTms);
        }
    }
}
