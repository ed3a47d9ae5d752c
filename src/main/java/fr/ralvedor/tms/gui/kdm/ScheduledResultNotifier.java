/*
 * Event-thread dialog for a ScheduledRunner outcome. Nothing is shown when the request has no
 * progress panel or the user asked to cancel. A count of 2 or more uses the formatted plural
 * message and 1 the singular one, and either offers to load the KDMs into the manager panel; 0
 * gives an information message and -1 a warning titled with the application name.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class ScheduledResultNotifier implements Runnable {

	private ScheduledRunner runner;
	private int result;

	ScheduledResultNotifier(ScheduledRunner sched, int result) {
		this.runner = sched;
		this.result = result;
	}

	@Override
	public final void run() {
		if (runner.request.progress != null) {
			if (!runner.request.progress.isCancelRequested()) {
				if (this.result > 0) {
					String appOsMsg;

					if (this.result > 1) {
						appOsMsg = Messages.getFormattedUserManagementMessage("MSG_NOMBRE_KDM_TROUVE",
								new Object[] { Integer.valueOf(this.result) });
					} else {
						appOsMsg = Messages.getPlaylistsManagerMessage("MSG_UNE_KDM_TROUVE");
					}

					if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(runner.request.window, appOsMsg,
							runner.request.window.getTitle(), JOptionPane.YES_NO_OPTION)) {
						runner.request.callback.receive(false);
					}
				} else if (this.result == 0) {
					String appOsMsg = Messages.getPlaylistsManagerMessage("MSG_AUCUNE_KDM_TROUVE");

					GuiUtils.showMessageDialog(runner.request.window, appOsMsg, runner.request.window.getTitle(),
							JOptionPane.INFORMATION_MESSAGE);
				} else if (this.result == -1) {
					// -1 signals a failed connection
					String appOsMsg = Messages.getPlaylistsManagerMessage("MSG_ECHEC_CONNEXION_MAIL");

					GuiUtils.showMessageDialog(runner.request.window, appOsMsg,
							Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
				}
			}
		}
	}
}
