/*
 * Adapts a SchedulePanel2 to ActionListener by calling its static nextPeriod with the panel and
 * event.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the panel's nextPeriod.
 */
final class NextDayAction implements ActionListener {
	private SchedulePanel2 owner;
	
	NextDayAction(SchedulePanel2 s) {
		owner = s;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Static call, so the panel must be passed explicitly.
		SchedulePanel2.nextPeriod(owner, event);
	}

}
