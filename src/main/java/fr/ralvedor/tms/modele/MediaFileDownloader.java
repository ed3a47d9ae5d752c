/*
 * Runnable that brings local copies of the client's display-property media up to date. For each
 * DisplayProperty it picks a source path, computes the local target from FileUtils.getPictoPath,
 * and downloads through the client unless the existing file's MD5 matches the property's
 * description.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.FileUtils;

import java.io.File;

final class MediaFileDownloader implements Runnable {
	private TabletWebServiceClient client;

	/**
	 * Constructeur
	 */
	MediaFileDownloader(TabletWebServiceClient tabletWebServiceClient) {
		this.client = tabletWebServiceClient;
	}

	/**
	 * Execution
	 */
	@Override
	public final void run() {
		for (DisplayProperty d : client.getDisplayProperties()) {
			try {
				String fileUrl;
				// Stays null when the target is missing; with needUpdate true by default, a
				// missing or unreadable file is always downloaded.
				String currentMd5 = null;
				File downloadFile;
				File sourceFile;
				boolean needUpdate = true;
				// Get source file
				if ((fileUrl = d.getSubtitle()) == null) fileUrl = d.getValue();
				if (fileUrl != null) {
					sourceFile = new File(fileUrl);
					downloadFile = new File(FileUtils.getPictoPath(client, sourceFile, d));
					// Cas où le fichier existe
					if (downloadFile.exists()) {
						currentMd5 = FileUtils.computeMd5(downloadFile.getPath());
						// A null digest or a null expected description leaves needUpdate true, so
						// the file is downloaded again.
						if ((currentMd5 != null) && (d.getDescription() != null)) {
							// Si MD5 correct
							if (currentMd5.equals(d.getDescription())) {
								needUpdate = false;
							}
						}
					}
					// Si besoin de téléchargement
					if (needUpdate) {
						// Téléchargement du fichier
						client.downloadFile(fileUrl, downloadFile.getPath());
					}
				}
			} catch (Exception ex) {
				// Caught per entry, so one failing download or digest does not stop the remaining
				// properties.
				HypervisorDao.handleException(ex, null, false, null);
			}
		}
	}
}
