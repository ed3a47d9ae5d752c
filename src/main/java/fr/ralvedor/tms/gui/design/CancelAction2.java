package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button listener. Hides the dialog without validating, so getSelectedTypes returns null
 * afterwards.
 */
final class CancelAction2 implements ActionListener {

	private MediaFilterDialog dialog;

	/**
	 * 
	 * @param dialog
	 */
	CancelAction2(MediaFilterDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * 
	 *
	 * @param e
	 *            (event déclanchant l'appel de cette méthode)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.onToggle(false);
	}
}
