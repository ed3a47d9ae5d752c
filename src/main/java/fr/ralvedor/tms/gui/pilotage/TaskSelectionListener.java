/*
 * Once a selection change settles, the selected task's name is copied into the name field, so the
 * later name comparisons in getSelectedTask start from the list choice.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.TaskModel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TaskSelectionListener implements ListSelectionListener {
	private TaskChoiceDialog dialog;

	TaskSelectionListener(TaskChoiceDialog dialog) {
		this.dialog = dialog;
	}

	public final void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			this.dialog.nameField.setText(((TaskModel) this.dialog.taskList.getSelectedValue()).getName());
		}
	}
}
