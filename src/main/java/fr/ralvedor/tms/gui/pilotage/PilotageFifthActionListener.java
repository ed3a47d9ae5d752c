/*
 * Forwards each action event, together with its dialog, to TaskPlanningDialog's static
 * handleFifthAction; the listener holds no other state.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PilotageFifthActionListener implements ActionListener {
	private TaskPlanningDialog dialog;

	PilotageFifthActionListener(TaskPlanningDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		TaskPlanningDialog.handleFifthAction(dialog, e);
	}
}
