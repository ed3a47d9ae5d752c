/*
 * Hides the TaskChoiceDialog on a window-closing request, so its blocking modal setVisible(true)
 * call returns.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TaskDialogCloseListener extends WindowAdapter {
	private TaskChoiceDialog dialog;

	TaskDialogCloseListener(TaskChoiceDialog dialog) {
		this.dialog = dialog;
	}

	public final void windowClosing(WindowEvent e) {
		this.dialog.setVisible(false);
	}
}
