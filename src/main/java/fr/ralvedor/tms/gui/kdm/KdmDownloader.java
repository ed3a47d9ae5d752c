/*
 * Fetches KDM attachments into a local Collect folder, uploads each one over FTP named by its
 * UUID, and builds KdmEntry rows marked invalid or ready from database data. download drives the
 * run: it connects, creates the local folders, calls HypervisorDao.downloadAttachments, passes the
 * files to uploadFiles, and hands the outcome to DownloadFinisher on the Swing event thread.
 * pendingFiles, fileCount and result are shared with DownloadFinisher, which deletes whatever is
 * still pending. cancel sets a flag checked before the upload, before each file and before the
 * finisher, and forwards it to HypervisorDao.
 */
package fr.ralvedor.tms.gui.kdm;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPControlSocket;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class KdmDownloader {

	MainTMS parentWindow;

	KdmManagerPanel callback;

	/**
	 * Files fetched but not yet uploaded; uploadFiles removes each one it sends, so what stays
	 * here is what deleteFiles removes.
	 */
	ArrayList<File> pendingFiles = new ArrayList<>();

	/**
	 * Starts as the number of files fetched and ends as the number uploaded, which
	 * DownloadFinisher reports.
	 */
	int fileCount;

	ProgressPanel progress;

	private boolean running = false;

	private boolean cancelled = false;

	/**
	 * -1 until a run completes; a run that stops on cancel or a null file list leaves the prior
	 * value in place.
	 */
	int result = -1;

	boolean silent = false;

	/**
	 * Walks the remote tree depth first, appending each subdirectory's full path; entries named /,
	 * ., .. or Archive are skipped, so archived folders are never entered. An error ends only the
	 * listing of the directory in hand and is logged when silent or shown otherwise.
	 */
	private void listDirectories(FTPClient ftp, String remoteDir, ArrayList<String> directList) {
		try {
			for (FTPFile element : ftp.dirDetails(remoteDir)) {
				String name = element.getName();

				if (!("/".equals(name) || ".".equals(name) || "..".equals(name) || "Archive".equals(name))
						&& element.isDir()) {
					// Avoids a double slash: / plus a gives /a, while /a plus b gives /a/b.
					String subDir = remoteDir + (remoteDir.endsWith("/") ? "" : "/") + name;

					directList.add(subDir);
					listDirectories(ftp, subDir, directList);
				}
			}
		} catch (Exception e) {
			if (this.silent) {
				LogManager.logHypervisorKdmError(e);
			} else {
				HypervisorDao.showError(e, null);
			}
		}
	}

	/**
	 * Idle instance with no panel or progress; download can be called later and then runs without
	 * dialogs.
	 */
	public KdmDownloader(MainTMS window) {
		this.parentWindow = window;
		this.callback = null;
		this.progress = null;
	}

	/**
	 * Runs the whole download synchronously inside the constructor, so the caller's thread blocks
	 * until it ends.
	 */
	public KdmDownloader(MainTMS window, KdmManagerPanel panel, ProgressPanel progress, String ftpSubDir,
			Calendar startTime, MacroTriggerStore associated) {
		this.parentWindow = window;
		this.callback = panel;
		this.progress = progress;
		download(ftpSubDir, startTime, associated);
	}

	/**
	 * Returns the number of KDMs uploaded, or -1 on failure. An empty ftpSubDir targets the FTP
	 * root; any other value is prefixed with /.
	 */
	public final int download(String ftpSubDir, Calendar startTime, MacroTriggerStore associated) {
		this.running = true;
		FTPClient conn = null;
		ArrayList<String> allDirs;
		String remoteDir;
		File localDir;

		try {
			if (null != this.progress) {
				this.progress.startTask(0L, true, 0, null);
				this.progress.setWorker(null, false);
			}
			conn = new FTPClient();
			conn.setParserLocale(java.util.Locale.ENGLISH);
			conn.setRemoteHost(ConfigSettings.getKdmFtpAddress());
			conn.setRemotePort(FTPControlSocket.CONTROL_PORT);
			conn.connect();
			conn.login(ConfigSettings.getKdmFtpLogin(), ConfigSettings.getKdmFtpPassword());
			conn.setType(FTPTransferType.BINARY);

			if ("".equals(ftpSubDir)) {
				remoteDir = "/";
			} else {
				remoteDir = new StringBuilder("/").append(ftpSubDir).toString();
			}

			localDir = new File(LogManager.getLogDirectory() + File.separator + "KDM");

			// The local KDM folder must exist; failing to create it ends the run with -1 before
			// anything is fetched.
			if (!localDir.exists() && !localDir.mkdir()) {
				this.running = false;
				return -1;
			}
			allDirs = new ArrayList<>();
			listDirectories(conn, remoteDir, allDirs);
			// The base directory is appended after the recursive walk, so it comes last in the
			// list.
			allDirs.add(remoteDir);
			File collect = new File(localDir.getPath() + File.separator + "Collect");

			if (!collect.exists()) {
				collect.mkdir();
			}
			// Passes the current cancel state to HypervisorDao before fetching, so a cancel made
			// earlier also stops the attachment download.
			HypervisorDao.setCancelled(this.cancelled);
			this.pendingFiles = HypervisorDao.downloadAttachments(this.parentWindow, this.progress, collect, startTime,
					associated, this.silent);
			if (this.pendingFiles != null && !this.cancelled
					&& (this.progress == null || !this.progress.isCancelRequested())) {
				this.fileCount = this.pendingFiles.size();
				// uploadFiles iterates over this copy because it removes entries from pendingFiles
				// while uploading.
				ArrayList<File> kdms = new ArrayList<File>(this.pendingFiles);
				ArrayList<KdmEntry> entries = new ArrayList<>();

				uploadFiles(kdms, conn, remoteDir, new HashMap<Salle, ArrayList<EncodedText>>(), entries);
				if (parentWindow != null) {
					// Uploaded entries are merged with every row already stored before being
					// grouped by server.
					entries.addAll(ScheduleDao.loadAllRows(parentWindow.getDatabase(), parentWindow));
					KdmManagerPanel.groupByServer(parentWindow, entries);
				}
				// Example: 5 files fetched with 2 failing to upload leave 2 pending, so fileCount
				// and result become 3.
				this.fileCount -= this.pendingFiles.size();
				this.result = this.fileCount;

				// Checked again because the user may cancel while files are being uploaded.
				if (!this.cancelled && (this.progress == null || !this.progress.isCancelRequested())) {
					SwingUtilities.invokeAndWait(new DownloadFinisher(this));
				}
			}

		} catch (IOException e) {
			this.result = -1;

			if (this.silent) {
				LogManager.logHypervisorKdmError(e);
			} else {
				HypervisorDao.handleException(e, this.parentWindow, false, null);
			}
		} catch (FTPException e) {
			this.result = -1;

			if (this.silent) {
				LogManager.logHypervisorKdmError(e);
			} else {
				HypervisorDao.handleException(e, this.parentWindow, false, null);
			}
		} catch (InterruptedException e) {
			this.result = -1;

			if (this.silent) {
				LogManager.logHypervisorKdmError(e);
			} else {
				HypervisorDao.handleException(e, this.parentWindow, false, null);
			}
		} catch (InvocationTargetException e) {
			this.result = -1;

			if (this.silent) {
				LogManager.logHypervisorKdmError(e);
			} else {
				HypervisorDao.handleException(e, this.parentWindow, false, null);
			}
		} finally {
			// Quit failures are ignored so they cannot replace the run's own outcome or skip the
			// progress reset.
			if (null != conn) {
				try {
					conn.quit();
				} catch (Exception e) {
					// The connection may never have been opened; nothing more to release here.
				}
			}
			if (null != this.progress) {
				this.progress.resetTask();
			}
		}
		this.running = false;

		return this.result;
	}

	/**
	 * For each file, reads it as a KdmEntry, stores it on the FTP server as its UUID plus .xml in
	 * remoteDir, and sets validity and readiness from its origin salle. A failing file is reported
	 * and skipped, stays in pendingFiles and is left out of result. playlistCache and emptySalle
	 * keep one database lookup per salle for the whole list.
	 */
	private void uploadFiles(ArrayList<File> files, FTPClient ftp, String remoteDir,
			HashMap<Salle, ArrayList<EncodedText>> playlistCache, ArrayList<KdmEntry> result) {
		HashMap<Salle, Boolean> emptySalle = new HashMap<>();

		for (File file : files) {
			if (!this.cancelled && (this.progress == null || !this.progress.isCancelRequested())) {
				try {
					KdmEntry kdm = HypervisorDao.readKdm(this.parentWindow, file);
					FileInputStream is = new FileInputStream(file);
					String destination = kdm.getUuid() + ".xml";

					try {
						ftp.chdir(remoteDir);
						ftp.put(is, destination);
					} catch (FTPException ftpe) {
						// Reply code 550 is tolerated; any other FTP error is rethrown
						if (ftpe.getReplyCode() != 550) {
							throw ftpe;
						}
					} finally {
						is.close();
					}
					// A tolerated 550 reply still counts as uploaded, so the file leaves the
					// pending list.
					this.pendingFiles.remove(file);

					if (null != kdm.getOrigin()) {
						ArrayList<EncodedText> cplIds;

						if (playlistCache.containsKey(kdm.getOrigin())) {
							cplIds = playlistCache.get(kdm.getOrigin());
						} else {
							cplIds = CplDao.loadCplIdsBySalle(this.parentWindow.getDatabase(), kdm.getOrigin());
							playlistCache.put(kdm.getOrigin(), cplIds);
						}
						// A cached answer is reused for later KDMs of the same salle; when the
						// origin has no server and nothing is cached, the invalid flag is left
						// unchanged.
						if (emptySalle.containsKey(kdm.getOrigin())) {
							kdm.setInvalid(!emptySalle.get(kdm.getOrigin()));
						} else if (null != kdm.getOrigin().getServer()) {
							Boolean hasActive = ScheduleDao.isSalleInactive(parentWindow.getDatabase(), kdm.getOrigin());
							boolean exists;

							// A null answer from isSalleInactive falls back to asking the server
							// itself through hasSlot.
							if (null == hasActive) {
								exists = kdm.getOrigin().getServer().hasSlot(1500);
							} else {
								exists = !hasActive.booleanValue();
							}
							emptySalle.put(kdm.getOrigin(), exists);
							kdm.setInvalid(!exists);
						}
						// Ready means the salle's CPL id list holds this KDM's CPL UUID.
						kdm.setReady(cplIds.contains(new EncodedText(kdm.getCplUuid())));
					}
					result.add(kdm);
				} catch (Exception e) {
					if (this.silent) {
						LogManager.logHypervisorKdmError(e);
					} else {
						HypervisorDao.handleException(e, this.parentWindow, false, null);
					}
				}
			}
		}
	}

	public final boolean isRunning() {
		return this.running;
	}

	/**
	 * Sets the flag read by download and uploadFiles and forwards it to HypervisorDao; a file
	 * already being uploaded finishes before the flag is seen.
	 */
	public final void cancel(boolean wait) {
		this.cancelled = true;
		HypervisorDao.setCancelled(true);
	}

	public final void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * Deletes the files still pending, that is fetched but not uploaded; a failing delete is
	 * reported and the loop goes on.
	 */
	static void deleteFiles(KdmDownloader downloader) {
		for (File file : downloader.pendingFiles) {
			try {
				file.delete();
			} catch (Exception e) {
				if (downloader.silent) {
					LogManager.logHypervisorKdmError(e);
				} else {
					HypervisorDao.handleException(e, downloader.parentWindow, false, null);
				}
			}
		}
	}

}
