package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK button listener. Marks the dialog as validated, then hides it so the selection can be read.
 */
final class ValidateAction implements ActionListener {

	private MediaFilterDialog dialog;
	
	/**
	 * 
	 * @param dialog
	 */
	ValidateAction(MediaFilterDialog dialog) {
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
		dialog.onToggle(true);
	}
}
