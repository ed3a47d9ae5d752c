/*
 * Adapts a SchedulePanel2 to ActionListener; each action runs the static previousPeriod on the
 * held panel.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the panel's previousPeriod.
 */
final class PreviousDayAction implements ActionListener {
	/**
	 * Assigned only in the constructor and passed as the first argument.
	 */
	private SchedulePanel2 owner;
	
	PreviousDayAction(SchedulePanel2 s) {
		owner = s;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		SchedulePanel2.previousPeriod(owner, event);
	}

}
