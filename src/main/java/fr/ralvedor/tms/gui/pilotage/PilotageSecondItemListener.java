/*
 * Forwards each item state change, together with its dialog, to TaskPlanningDialog's static
 * handleSecondItemChange; no other state is kept.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PilotageSecondItemListener implements ItemListener {
	private TaskPlanningDialog dialog;

	PilotageSecondItemListener(TaskPlanningDialog dialog) {
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		TaskPlanningDialog.handleSecondItemChange(dialog, e);
	}
}
