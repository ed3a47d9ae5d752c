/*
 * Shows a yes/no dialog on the main frame asking whether to replace the remote folder named by
 * remoteDir on the project's server, and keeps the answer in confirmed for the thread that ran it.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class OverwriteConfirmTask implements Runnable {
	
	private DcpCreation owner;
	
	/* Résultat de la sélection de l'utilisateur */
	boolean confirmed;
	
	// Constructeur
	OverwriteConfirmTask(DcpCreation caller) {
		this.owner = caller;
	}
	
	@Override public final void run() {
		String msg = Messages.getFormattedCalibrationMessage(
			"MSG_CONFIRMATION_REMPLACER",
			new String[] {this.owner.remoteDir, this.owner.config.getProjectInfo().getLabel()}
		);

		// Any result other than YES_OPTION sets confirmed to false.
		if(GuiUtils.showConfirmDialog(this.owner.mainFrame, msg, this.owner.mainFrame.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			this.confirmed = true;
		} else {
			this.confirmed = false;
		}
	}
}
