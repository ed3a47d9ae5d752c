package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Recuperation des donnees
 */
final class RecoveryTask implements Runnable {
	private LogPollingTask task;
	 
	RecoveryTask(LogPollingTask recupTask) { task = recupTask; }
	 
	public final void run() {
		// The flag is raised before the message is shown, so it already reads true while the
		// message is up.
		task.params.running = true;

		GuiUtils.showMessageDialog(task.params.mainFrame, Messages.getMessage("MSG_RECUPERATION_DONNEES"),task.params.mainFrame.getTitle(), 2);
	}
}
