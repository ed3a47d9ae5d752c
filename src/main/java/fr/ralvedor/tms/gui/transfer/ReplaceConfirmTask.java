package fr.ralvedor.tms.gui.transfer;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Tâche qui montre le message demandant si l'on veux remplacer un dcp, et indique dans la variable <code>replaceConfirmed</code> la réponse de l'opérateur.
 *
 */
final class ReplaceConfirmTask implements Runnable {

	private CdmFxpTransfer owner;
	boolean replaceConfirmed;

	private ReplaceConfirmTask(CdmFxpTransfer owner) {
		this.owner = owner;
	}

	public final void run() {
		String msg = Messages.getFormattedCalibrationMessage("MSG_CONFIRMATION_REMPLACER", new String[] {owner.name, this.owner.targetServer.getLabel()});

		int reponse = GuiUtils.showConfirmDialog(owner.mainFrame, msg, this.owner.mainFrame.getTitle(), JOptionPane.YES_NO_OPTION);

		// Any answer other than YES, including closing the dialog, leaves replaceConfirmed false,
		// so the replace is treated as refused.
		this.replaceConfirmed = (reponse == JOptionPane.YES_OPTION);
	}

	/**
	 * The byte argument is ignored. It only exposes the private constructor to the package.
	 */
	ReplaceConfirmTask(CdmFxpTransfer owner, byte unused) {
		this(owner);
	}
}
