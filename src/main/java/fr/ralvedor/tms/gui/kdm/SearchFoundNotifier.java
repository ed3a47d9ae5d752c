/*
 * Event-thread report for an ImportTask: it deletes the task's remaining files, then either offers
 * to reload the listener's rows when KDMs were found or shows a none-found message. A task without
 * a progress panel shows no dialog and reloads rows directly.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class SearchFoundNotifier implements Runnable {

	private ImportTask task;

	SearchFoundNotifier(ImportTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.count > 0) {
			String appOsMsg;
			if (task.count > 1) {
				appOsMsg = Messages.getFormattedUserManagementMessage("MSG_NOMBRE_KDM_TROUVE",
						new Object[] { Integer.valueOf(task.count) });
			} else {
				appOsMsg = Messages.getPlaylistsManagerMessage("MSG_UNE_KDM_TROUVE");
			}
			// Deletion happens before the dialog, so the files are gone whether or not the user
			// accepts.
			task.deleteRemainingFiles();
			if (task.progress == null || JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(task.app, appOsMsg,
					task.app.getTitle(), JOptionPane.YES_NO_OPTION)) {
				if (task.listener != null) {
					task.listener.loadRows(false);
				}
			}

		} else {
			String appOsMsg = Messages.getPlaylistsManagerMessage("MSG_AUCUNE_KDM_TROUVE");
			if (task.progress != null) {
				GuiUtils.showMessageDialog(task.app, appOsMsg, task.app.getTitle(), JOptionPane.INFORMATION_MESSAGE);
			}
			task.deleteRemainingFiles();
		}
	}

}
