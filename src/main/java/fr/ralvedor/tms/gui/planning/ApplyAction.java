/*
 * Adapts a ScheduleDialog to ActionListener so a control's events run one dialog handler, with no
 * filtering.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's repeatEndDatePickerActionPerformed handler.
 */
final class ApplyAction implements ActionListener {
	private ScheduleDialog owner;
	
	ApplyAction(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event object is passed on as received.
		owner.repeatEndDatePickerActionPerformed(e);
	    	
	}

}
