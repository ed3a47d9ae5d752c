/*
 * Routes a press of the validate button to onToggle(true), which checks the typed name before
 * hiding the dialog.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateActionListener implements ActionListener {
	private TaskChoiceDialog dialog;

	ValidateActionListener(TaskChoiceDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.onToggle(true);
	}
}
