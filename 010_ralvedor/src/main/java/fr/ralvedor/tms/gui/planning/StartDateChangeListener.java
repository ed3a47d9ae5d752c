package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards to onStateChanged, the same handler the other date and time listeners use.
 */
final class StartDateChangeListener implements ChangeListener {
	private ScheduleDialog owner;
	
	StartDateChangeListener(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		owner.onStateChanged(e);
	    	
	}

}
