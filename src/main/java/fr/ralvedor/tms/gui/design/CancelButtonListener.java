/*
 * Sends the cancel button's clicks to onToggle(false) of its MacroTimeDialog, which hides the
 * dialog and leaves it unconfirmed.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

	/**
	 * L'instance englobante.
	 */
	private MacroTimeDialog dialog;

	CancelButtonListener (MacroTimeDialog ownerDlg) {
		dialog = ownerDlg;
	}

	public final void actionPerformed (ActionEvent e) {
		dialog.onToggle(false);
	}
}
