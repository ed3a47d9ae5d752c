/*
 * Adapts a ScheduleDialog to ActionListener, relaying each event, source and command included, to
 * one handler.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's startDatePickerActionPerformed handler.
 */
final class BrowseAction implements ActionListener {
	/**
	 * Only the constructor assigns this field.
	 */
	private ScheduleDialog owner;
	
	BrowseAction(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.startDatePickerActionPerformed(e);
	    	
	}

}
