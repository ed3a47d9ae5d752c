package fr.ralvedor.tms.gui.transfer;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Tâche qui montre le message demandant si l'on veux écraser un dossier local, et indique dans la variable <code>overwriteConfirmed</code> la réponse de l'opérateur.
 *
 */
final class OverwriteConfirmTask implements Runnable {
	
	private FtpAssetCopier owner;
	boolean overwriteConfirmed;
	
	private OverwriteConfirmTask(FtpAssetCopier owner) {
		this.owner = owner;
	}
	
	public final void run() {
		String msg = Messages.getFormattedCalibrationMessage("MSG_CONFIRMATION_ECRASEMENT", new String[]{owner.folderName});

		int reponse = GuiUtils.showConfirmDialog(owner.mainTms, msg, owner.mainTms.getTitle(), JOptionPane.YES_NO_OPTION);

		// Any answer other than YES leaves overwriteConfirmed false, and the caller then cancels
		// and fails the transfer.
		this.overwriteConfirmed = (reponse == JOptionPane.YES_OPTION);
	}

	/**
	 * The byte argument is ignored. It only exposes the private constructor to the package.
	 */
	OverwriteConfirmTask(FtpAssetCopier owner, byte unused) {
		this(owner);
	}
}
