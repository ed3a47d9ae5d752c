package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards to updateEndDate, the same handler the other time listeners use.
 */
final class StartDateChangeListener implements ChangeListener {
	private ScheduleDialog owner;
	
	StartDateChangeListener(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		owner.updateEndDate();
	    	
	}

}
