/*
 * Cancel button listener that calls onToggle(false), which hides the dialog and leaves the choice
 * unvalidated.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	private PackChooserDialog dialog;

	CancelAction(PackChooserDialog pDialog) {
		dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.onToggle(false);
	}
}
