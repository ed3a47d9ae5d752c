package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards to onStateChanged, the same handler the other date and time listeners use.
 */
final class StartTimeChangeListener implements ChangeListener {
	private ScheduleDialog owner;
	
	StartTimeChangeListener(ScheduleDialog d) {
		owner = d;
	}

	@Override
	public final void stateChanged(ChangeEvent arg0) {
		owner.onStateChanged(arg0);		
	}

}
