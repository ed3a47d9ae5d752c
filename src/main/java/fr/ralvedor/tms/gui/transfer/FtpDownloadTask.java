/*
 * Runs on a worker thread and copies a remote package over FTP into a folder under the destination
 * directory, writing its progress and outcome into fields of the shared FtpAssetCopier. The steps
 * run in order: log in in binary mode and compute the total size. Next it prepares the destination
 * folder, asking the operator on the Swing thread when needed, and waits until the scheduled start
 * time. It then reserves the mount point, downloads either the whole tree or only the selected
 * assets, flushes disks on Linux, and releases the mount point. Any exception is stored in
 * errorMessage, sets failed and is shown to the operator.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.PackingInfo;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.MountInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTPClient;
import org.jdesktop.swingx.util.OS;

/**
 * Tâche qui télécharge un dcp par FTP dans le répertoire de destination.
 *
 */
final class FtpDownloadTask implements Runnable {
	
	private FtpAssetCopier owner;
	
	FtpDownloadTask(FtpAssetCopier owner) {
		this.owner = owner;
	}
	
	public final void run() {
		try {
            this.owner.mainTms.setBusy(true);
            // The buffer is 1 MiB (1048576 bytes) and is set before connect, so it applies to
            // every transfer on this client.
            this.owner.ftpClient.setBufferSize(1048576);
            this.owner.ftpClient.connect(this.owner.device.getHost());
            this.owner.ftpClient.login(this.owner.device.getUsername(), this.owner.device.getPassword());            
            this.owner.ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
            // Passive mode is entered after login and only when the copier asks for it, so the
            // client opens the data connections itself.
            if (this.owner.needsPassiveMode())
                this.owner.ftpClient.enterLocalPassiveMode();
            // The remote path is split at its last slash: "a/b/c" leaves dcpName as "a/b" and leaf
            // as "c". A path with no slash makes substring(0, -1) throw, which the outer catch
            // turns into a failed job.
            String thedcpName = this.owner.dcpName;
            int pos = thedcpName.lastIndexOf("/");
            this.owner.dcpName = thedcpName.substring(0, pos);
            String leaf = thedcpName.substring(pos + 1);
            if (!ConfigSettings.isEnableTransferByCpl()) {
                // Without CPL selection the size is that of the whole remote folder; otherwise it
                // is the size of the selected assets plus the rebuilt packing files.
                this.owner.totalSize = this.owner.remoteSize(this.owner.ftpClient, this.owner.dcpName);
            } else {
                this.owner.totalSize = this.owner.computeAssetSize(this.owner.ftpClient, this.owner.dcpName, leaf);
                
                // emballage
                PackingInfo packingInfo = ContentFilter.buildFilteredPackage(this.owner.packingList,this.owner.assetMap,
                		this.owner.compositionPlaylist.getCompositionPlaylist().getId(), this.owner.selectedIds, this.owner.assetFiles);
                // The filtered asset map and packing list replace the copier's originals, so the
                // later download writes these instead of the remote ones.
                this.owner.assetMap = packingInfo.getAssetMap();
                this.owner.packingList = packingInfo.getPackingList();
                this.owner.totalSize += packingInfo.getSize();
            }
            String folderLabel = FileUtils.sanitizeFileName(this.owner.label);
            String pathDestination = this.owner.destDir.getPath() + File.separator + folderLabel;
            this.owner.tempFile = new File(pathDestination);
            this.owner.folderName = this.owner.tempFile.getName();
            // The ok flag gates the whole download; it becomes true only when the folder was
            // created or cleared.
            boolean ok = false;
            try {
                if (!this.owner.tempFile.exists()) {  // le repertoire du disque - hdd - n'existe pas
                    if (this.owner.tempFile.mkdirs())
                        ok = true;
                } else if (this.owner.localOnly) {  // le repertoire existe deja - cas verification locale - dialogue de confirmation
                    // The byte argument selects the package-visible constructor. invokeAndWait
                    // blocks this worker until the dialog has stored the operator's answer.
                    OverwriteConfirmTask overwriteConfirmTask = new OverwriteConfirmTask(this.owner, (byte) 0);
                    SwingUtilities.invokeAndWait(overwriteConfirmTask);
                    if (!overwriteConfirmTask.overwriteConfirmed) {
                        this.owner.finished = true;
                        this.owner.failed = true;
                    } else if (overwriteConfirmTask.overwriteConfirmed) {
                        this.owner.clearDirectory(this.owner.tempFile);
                        ok = true;
                    }
                }
                else if (this.owner.silent) { // le repertoire existe deja - cas mode silent
                	this.owner.clearDirectory(this.owner.tempFile);
                    ok = true;
                } // le repertoire existe deja - cas deja etabli
                else {this.owner.finished = true;
                      this.owner.failed = true;
                      }
                // telechargement du dcp si ok
                if (ok) {
                    // The worker sleeps until startTime. The after() check keeps the sleep time
                    // positive, and an interrupt is reported before the download starts early.
                    if (this.owner.startTime.after(Calendar.getInstance())) {
                        try {
                            Thread.sleep(this.owner.startTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis());
                        } catch (InterruptedException ex) {
                            HypervisorDao.showError(ex, this.owner.mainTms);
                        }
                    }
                    // mount point du repertoire destination (device decfile)
                    if (OS.isLinux()) {
                        // The mount root is looked up only on Linux; on other systems mountPoint
                        // keeps whatever value the copier already held.
                        List<MountInfo> mountInfos = MountInfo.readMounts();
                        this.owner.mountPoint = FtpAssetCopier.findMountRoot(this.owner.destDir, mountInfos);
                        System.out.println("MOUNTPOINT : " + this.owner.mountPoint + " (" + this.owner.destDir.getAbsolutePath() + ")");
                    }
                    if (!this.owner.hypervisorMount) {
                        // The worker polls every 500 ms and blocks for as long as the reservation
                        // is refused. hypervisorMount selects which pair of reserve and release
                        // methods is used, and the same pair is used when releasing.
                        while (!FtpAssetCopier.reserveMountPoint(this.owner.mountPoint)) {
                            try {
                                Thread.sleep(500L);
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        while (!FtpAssetCopier.reserveHypervisorMountPoint(this.owner.mountPoint)) {
                            try {
                                Thread.sleep(500L);
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // The same configuration flag that chose the size computation picks between a
                    // full tree copy and a copy of only the selected files.
                    if (!ConfigSettings.isEnableTransferByCpl()) {
                        this.owner.downloadTree(this.owner.ftpClient, this.owner.dcpName, this.owner.destDir.getPath(), this.owner.tempFile.getName());
                    } else { // selection par CPL 
                        this.owner.downloadSelected(this.owner.ftpClient, this.owner.remoteDir , this.owner.destDir.getPath(), this.owner.tempFile.getName(), true, null);
                    }
                    // The FTP connections are closed before the sync so that the flush covers data
                    // that has already been written.
                    this.owner.closeConnections();
                    if (OS.isLinux()) { // copie terminee - synchronise les entrees/sorties
                        BufferedReader brErr;
                        String lineErr;
                        // Runs the external sync command to flush buffered writes. Its error
                        // output is echoed line by line until end of stream, then all three
                        // process streams are closed.
                        Process process = Runtime.getRuntime().exec("sync");
                        brErr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        try {
                            while ((lineErr = brErr.readLine()) != null) {
                                System.out.println(lineErr);
                            }
                        } catch (Exception e) {
                            HypervisorDao.showError(e, this.owner.mainTms);
                        } finally {
                            brErr.close();
                        }
                        try {
                            process.getOutputStream().close();
                            process.getInputStream().close();
                            process.getErrorStream().close();
                        } catch (Exception ex) {
                            HypervisorDao.showError(ex, this.owner.mainTms);
                        }
                    }
                    // pending marks the copy as complete before the mount point is released.
                    this.owner.pending = true;
                    // terminer, liberer le mount point
                    if (!this.owner.mountReleased) {
                        if (!this.owner.hypervisorMount) {
                            FtpAssetCopier.releaseMountPoint(this.owner.mountPoint);
                        }
                        else FtpAssetCopier.releaseHypervisorMountPoint(this.owner.mountPoint);
                        this.owner.mountReleased = true;
                    }
                }
                // fin telechargement
            } catch (Exception ex) {
                // This inner handler reports errors from the folder and download steps with no
                // parent window; the outer handler uses the main frame.
                this.owner.errorMessage = ex.getMessage();
                this.owner.failed = true;
                HypervisorDao.showError(ex, null);
            }
                    

        } catch (Exception ex) {
        	this.owner.errorMessage = ex.getMessage();
            this.owner.failed = true;
            HypervisorDao.showError(ex, this.owner.mainTms);
        } finally {
            // The finally block releases the mount point only when transferring is set, the job
            // has neither failed nor reached pending, and no release has happened yet.
            if (this.owner.transferring&& !this.owner.failed && !this.owner.pending) if (!this.owner.mountReleased) {
                if (!this.owner.hypervisorMount) {
                    FtpAssetCopier.releaseMountPoint(this.owner.mountPoint);
                }
                else FtpAssetCopier.releaseHypervisorMountPoint(this.owner.mountPoint);
                this.owner.mountReleased = true;
            }
        }
		
	}
}
