package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action events of the refresh button to SchedulePanel2.runRefresh.
 */
final class PlanningFifthActionListener implements ActionListener {
	private SchedulePanel2 owner;

	PlanningFifthActionListener(SchedulePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SchedulePanel2.runRefresh(this.owner, event);
	}
}
