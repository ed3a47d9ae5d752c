/*
 * Validate button listener that calls onToggle(true), which runs the lite-mode license check,
 * records the confirmation when allowed, and hides the dialog.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateAction implements ActionListener {
	private PackChooserDialog dialog;

	ValidateAction(PackChooserDialog pDialog) {
		dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.onToggle(true);
	}
}
