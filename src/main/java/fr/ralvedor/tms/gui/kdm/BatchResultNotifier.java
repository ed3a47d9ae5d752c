/*
 * Runs on the Swing event thread once every batch worker has stopped, and reports the KDM total
 * held in the shared batch. With zero found it shows nothing; otherwise it picks a plural or
 * singular message and, on Yes, asks the manager panel to receive the KDMs.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class BatchResultNotifier implements Runnable {

	private BatchRunner runner;

	BatchResultNotifier(BatchRunner runner) {
		this.runner = runner;
	}

	@Override
	public final void run() {
		if (runner.batch.foundCount > 0) {
			String appOsMsg;

			if (runner.batch.foundCount > 1) {
				appOsMsg = Messages.getFormattedUserManagementMessage("MSG_NOMBRE_KDM_TROUVE",
						new Object[] { Integer.valueOf(runner.batch.foundCount) });
			} else {
				appOsMsg = Messages.getPlaylistsManagerMessage("MSG_UNE_KDM_TROUVE");
			}

			if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(runner.batch.window, appOsMsg,
					runner.batch.window.getTitle(), JOptionPane.YES_NO_OPTION)) {
				runner.batch.callback.receive(false);
			}
		}
	}
}
