package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action events of the delete button to SchedulePanel2.deleteSelected.
 */
final class DeleteButtonListener implements ActionListener {
	private SchedulePanel2 owner;

	DeleteButtonListener(SchedulePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SchedulePanel2.deleteSelected(this.owner, event);
	}
}
