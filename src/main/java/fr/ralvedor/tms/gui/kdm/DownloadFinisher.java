/*
 * Event-thread step that ends a KdmDownloader run: it deletes the files left in the downloader's
 * pending list, tells the user how many KDMs were uploaded, and reloads the manager panel's rows.
 * A downloader with no progress panel runs without dialogs. Any exception sets the downloader's
 * result to -1 and is logged when silent or handled with a dialog otherwise.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class DownloadFinisher implements Runnable {

	private KdmDownloader downloader;

	DownloadFinisher(KdmDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		try {
			if (downloader.fileCount > 0) {
				String appOsMsg;

				if (downloader.fileCount > 1) {
					appOsMsg = Messages.getFormattedUserManagementMessage("MSG_NOMBRE_KDM_TROUVE",
							new Object[] { Integer.valueOf(downloader.fileCount) });
				} else {
					appOsMsg = Messages.getPlaylistsManagerMessage("MSG_UNE_KDM_TROUVE");
				}

				KdmDownloader.deleteFiles(downloader);

				// Without a progress panel no question is asked and rows reload at once; with one,
				// rows reload only on Yes.
				if (downloader.progress == null || JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(
						downloader.parentWindow, appOsMsg, downloader.parentWindow.getTitle(),
						JOptionPane.YES_NO_OPTION)) {
					if (downloader.callback != null) {
						downloader.callback.loadRows(false);
					}
				}

			} else {
				String appOsMsg = Messages.getPlaylistsManagerMessage("MSG_AUCUNE_KDM_TROUVE");

				if (downloader.progress != null) {
					GuiUtils.showMessageDialog(downloader.parentWindow, appOsMsg, downloader.parentWindow.getTitle(),
							JOptionPane.INFORMATION_MESSAGE);
				}

				KdmDownloader.deleteFiles(downloader);
			}
		} catch (Exception e) {
			downloader.result = -1;

			if (downloader.silent) {
				LogManager.logHypervisorKdmError(e);
			} else {
				HypervisorDao.handleException(e, downloader.parentWindow, false, null);
			}
		}
	}

}
