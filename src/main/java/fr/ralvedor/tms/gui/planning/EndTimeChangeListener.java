/*
 * Calls the dialog's updateEndDate whenever the watched component's state changes, ignoring the
 * event itself.
 */
package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EndTimeChangeListener implements ChangeListener {
	private ScheduleDialog d;
	
	EndTimeChangeListener(ScheduleDialog owner) {
		d = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		d.updateEndDate();
		
	}

}
