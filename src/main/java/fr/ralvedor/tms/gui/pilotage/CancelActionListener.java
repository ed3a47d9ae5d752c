/*
 * Routes a press of the task dialog's cancel button to onToggle(false), which only hides the
 * dialog.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private TaskChoiceDialog dialog;

	CancelActionListener(TaskChoiceDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		this.dialog.onToggle(false);
	}
}
