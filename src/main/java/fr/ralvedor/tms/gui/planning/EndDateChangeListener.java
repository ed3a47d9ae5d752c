package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards to updateEndDate, the same handler the other time listeners use.
 */
final class EndDateChangeListener implements ChangeListener {
	private ScheduleDialog owner;
	
	
	EndDateChangeListener(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		owner.updateEndDate();
	    	
	}

}
