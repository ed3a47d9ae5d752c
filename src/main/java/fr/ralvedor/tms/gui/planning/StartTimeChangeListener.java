package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards to updateEndDate, the same handler the other time listeners use.
 */
final class StartTimeChangeListener implements ChangeListener {
	private ScheduleDialog owner;
	
	StartTimeChangeListener(ScheduleDialog d) {
		owner = d;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		owner.updateEndDate();		
	}

}
