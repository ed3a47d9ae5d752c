/*
 * When a window-closing request arrives, the TaskPlanningDialog is hidden with setVisible(false);
 * nothing else is done.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PilotageFrameCloseListener extends WindowAdapter {
	private TaskPlanningDialog dialog;

	PilotageFrameCloseListener(TaskPlanningDialog dialog) {
		this.dialog = dialog;
	}

	public final void windowClosing(WindowEvent e) {
		this.dialog.setVisible(false);
	}
}
