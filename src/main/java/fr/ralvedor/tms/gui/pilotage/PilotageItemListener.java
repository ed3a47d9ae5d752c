/*
 * Forwards each item state change, together with its dialog, to TaskPlanningDialog's static
 * handleItemChange; no other state is kept.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PilotageItemListener implements ItemListener {
	private TaskPlanningDialog dialog;

	PilotageItemListener(TaskPlanningDialog dialog) {
		this.dialog = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		TaskPlanningDialog.handleItemChange(dialog, e);
	}
}
