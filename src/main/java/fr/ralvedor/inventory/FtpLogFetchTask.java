/*
 * Runs each time the FtpLogScheduler timer fires and shares that scheduler's state: tms, logDir,
 * requestDir and the firstRun flag. Before fetching, it waits, and it makes sure a local
 * LogRequests folder exists. It then connects to the FTP server named in the settings and goes
 * into demande_log_diffusion and then the request directory. Each log file there that has not yet
 * been imported is downloaded, read into memory and passed to LibraryScanner.processLogFile. The
 * file is then renamed with a .bak suffix on the server. Any failure is reported and logged, and
 * the connection is closed.
 */
package fr.ralvedor.inventory;

import com.enterprisedt.net.ftp.FTPClient;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.TimerTask;

/**
 * Classe appelée par timer.
 */
final class FtpLogFetchTask extends TimerTask {
	// Objet qui possède le timer.
	private FtpLogScheduler owner;
	
	/**
	 * Constructeur.
	 * @param ft
	 */
	FtpLogFetchTask(FtpLogScheduler ft) {
		owner = ft;
	}
	
	/**
	 * Récupère les fichiers de demandes de logs sur le serveur ftp et les importe en base locale.
	 */
	@Override
	public final void run() {
		// The scheduler starts this task with no delay, so the first run sleeps 900000 ms (15
		// minutes) before it fetches anything. firstRun is cleared afterwards, even if the sleep
		// was interrupted.
		if (owner.firstRun) {
			try {
				Thread.sleep(900000);
			} catch (final Exception e) {
				MainTMS tms = owner.tms;
				HypervisorDao.handleException(e, tms, false, null);
			}
		}
		owner.firstRun = false;
		// Attente tant que le panneau courant est un client de tablette.
		if (owner.tms.getModel() instanceof TabletWebServiceClient) {
			// This polls once a second while the model is a tablet client. It holds the timer
			// thread, so the next run can only start after this one returns.
			do {
				try {
					Thread.sleep(1000);
				} catch (final Exception e) {
					MainTMS tms = owner.tms;
					HypervisorDao.handleException(e, tms, false, null);
				}
			} while (owner.tms.getModel() instanceof TabletWebServiceClient);
		}
		File logDirectory = new File(owner.logDir);
		File logRequestDirectory = null;
		boolean ready = true;
		// There are two folder layouts. Without KDM FTP, logDir must already exist and only
		// LogRequests is created. With KDM FTP, a KDM folder is created under the log directory
		// first, and LogRequests goes inside it. mkdir creates only one level, so the parent must
		// exist first. If any mkdir fails, ready becomes false.
		if (!ConfigSettings.isKdmFtpConfigured()) {
			// Création du LogRequests s'il n'existe pas encore.
			if (logDirectory.exists()) {
				logRequestDirectory = new File(owner.logDir + File.separator + "LogRequests");
				if (!logRequestDirectory.exists()) {
					if (!logRequestDirectory.mkdir()) {
						ready = false;
					}
				}
			} else {
				ready = false;
			}
		} else {
			logDirectory = new File(LogManager.getLogDirectory() + File.separator + "KDM");
			if (!logDirectory.exists()) {
				if (!logDirectory.mkdir()) {
					ready = false;
				}
			}
			if (ready) {
				logRequestDirectory = new File(LogManager.getLogDirectory() + File.separator + "KDM" + 
						File.separator + "LogRequests");
				if (!logRequestDirectory.exists()) {
					if (!logRequestDirectory.mkdir()) {
						ready = false;
					}
				}
			}
		}
		// Nothing is fetched unless the destination folder exists.
		if (ready && logRequestDirectory != null) {
			FTPClient ftpClient = null;
			try {
				// Connexion au serveur.
				// Server and login of the log-request FTP come from the settings.
				final String host = setting("logRequestFtpHost", "ftp.logrequests.example");
				LogManager.logAdvertising("Connecting to " + host);
				ftpClient = new FTPClient();
				ftpClient.setRemoteHost(host);
				// A port setting that is not a number makes parseInt throw. That lands in the
				// catch below and is reported like any other failure.
				ftpClient.setRemotePort(Integer.parseInt(setting("logRequestFtpPort", "21")));
				ftpClient.connect();
				LogManager.logAdvertising("Connected to " + host);
				ftpClient.login(setting("logRequestFtpLogin", ""), setting("logRequestFtpPassword", ""));
				LogManager.logAdvertising("Logged in to " + host);
				// Changement de répertoire d'abord...
				ftpClient.chdir("demande_log_diffusion");
				LogManager.logAdvertising("Changed dir to demande_log_diffusion");
				// Dans le répertoire ensuite...
				int fileCount = 0;
				// The request directory is entered only when the listing contains its exact name.
				// Otherwise fileCount stays 0.
				if (Arrays.asList(ftpClient.dir()).contains(owner.requestDir)) {
					ftpClient.chdir(owner.requestDir);
					LogManager.logAdvertising("Changed dir to " + owner.requestDir);
					final String[] dirListing = ftpClient.dir();
					final FileDownloader downloader = new FileDownloader();
					for (final String filename : dirListing) {
						// Files already imported are skipped because they end in .BAK.
						// isInDirectory keeps only names that resolve directly inside the local
						// folder. For example, "a.log" is kept, while "../a.log" or "sub/a.log" is
						// skipped.
						if (TextUtils.isLogFile(filename.toUpperCase()) && 
								!filename.toUpperCase().endsWith(".BAK") && 
								isInDirectory(logRequestDirectory, filename)) {
							LogManager.logAdvertising("Discovered file " + filename);
							final String transferDest = logRequestDirectory.getAbsolutePath() + 
									File.separator + filename;
							ftpClient.get(transferDest, filename);
							LogManager.logAdvertising("Received file " + filename + " to " + transferDest);
							final ByteArrayOutputStream content = new ByteArrayOutputStream();
							downloader.copyFileToStream(new File(transferDest), content, true);
							LibraryScanner.processLogFile(owner.tms.getDatabase(), 
									"demande_log_diffusion/" + owner.requestDir, 
									filename, ftpClient.modtime(filename), content.toByteArray());
							LogManager.logAdvertising("Imported pack from file " + filename);
							// The rename comes after the import. An exception here leaves the
							// whole loop, so that file and the later ones are tried again on the
							// next run.
							ftpClient.rename(filename, filename + ".bak");
							fileCount++;
						}
					}
				} else {
					LogManager.logAdvertising("Directory " + owner.requestDir + " does not exist");
				}
				// Déconnexion.
				ftpClient.quit();
				if (fileCount == 0) {
					LogManager.logAdvertising("Disconnected from " + host + " (no file found)");
				} else {
					LogManager.logAdvertising("Disconnected from " + host + " (" + fileCount + " file(s) found)");
				}
			} catch (final Exception e) {
				MainTMS tms = owner.tms;
				HypervisorDao.handleException(e, tms, false, null);
				LogManager.logAdvertisingError(e);
				if (ftpClient != null) {
					try {
						// Quit failures are ignored here because the original error has already
						// been reported.
						ftpClient.quit();
					} catch (final Exception ignored) {
						// La connexion est déjà fermée ou perdue.
					}
				}
			}
		}
	}
	
	/**
	 * A setting of config.properties, or the default when it is absent or blank.
	 */
	private static String setting(final String key, final String defaultValue) {
		final String value = ConfigSettings.getProperty(key);
		// Blank means empty after trimming. For example, "  2121 " gives "2121", and null or "   "
		// gives the default.
		return (value == null || value.trim().isEmpty()) ? defaultValue : value.trim();
	}

	/**
	 * Indique si le fichier nommé se trouve directement dans le répertoire donné.
	 * @param dir
	 * @param name
	 * @return boolean
	 */
	private static boolean isInDirectory(final File dir, final String name) throws IOException {
		// Canonical forms resolve ".." and links. With dir /logs/LogRequests, the name "a.log" has
		// that same parent and gives true, while "../a.log" has parent /logs and gives false.
		final File target = new File(dir, name).getCanonicalFile();
		return dir.getCanonicalFile().equals(target.getParentFile());
	}
}
