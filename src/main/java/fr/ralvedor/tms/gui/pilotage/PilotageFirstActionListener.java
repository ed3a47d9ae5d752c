/*
 * Forwards each action event, together with its dialog, to TaskPlanningDialog's static
 * handleFirstAction; the listener holds no other state.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PilotageFirstActionListener implements ActionListener {
	private TaskPlanningDialog dialog;

	PilotageFirstActionListener(TaskPlanningDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		TaskPlanningDialog.handleFirstAction(dialog, e);
	}
}
