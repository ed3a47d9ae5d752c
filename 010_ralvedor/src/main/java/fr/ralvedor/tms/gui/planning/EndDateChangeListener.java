package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards to onStateChanged, the same handler the other date and time listeners use.
 */
final class EndDateChangeListener implements ChangeListener {
	private ScheduleDialog owner;
	
	
	EndDateChangeListener(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		owner.onStateChanged(e);
	    	
	}

}
