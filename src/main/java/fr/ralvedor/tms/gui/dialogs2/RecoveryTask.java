package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Recuperation des donnees
 */
final class RecoveryTask implements Runnable {
	private LogPollingTask task;
	 
	RecoveryTask(LogPollingTask recupTask) { task = recupTask; }
	 
	public final void run() {
		// No retrieval was started here: the request is marked failed before the message is shown,
		// so the panel reloads without skipping the download.
		task.params.failed = true;

		GuiUtils.showMessageDialog(task.params.mainWindow, Messages.getMessage("MSG_RECUPERATION_DONNEES"),task.params.mainWindow.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
}
