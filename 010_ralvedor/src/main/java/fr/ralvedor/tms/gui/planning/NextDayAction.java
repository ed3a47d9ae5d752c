package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the panel's onNextDay.
 */
final class NextDayAction implements ActionListener {
	private SchedulePanel2 owner;
	
	NextDayAction(SchedulePanel2 s) {
		owner = s;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.onNextDay(event);
	}

}
