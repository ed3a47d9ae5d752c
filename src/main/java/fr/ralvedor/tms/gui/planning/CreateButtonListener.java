package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action events of the create button to SchedulePanel2.createSchedule.
 */
final class CreateButtonListener implements ActionListener {
	private SchedulePanel2 owner;

	CreateButtonListener(SchedulePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SchedulePanel2.createSchedule(this.owner, event);
	}
}
