/*
 * Adapts a ScheduleDialog to ActionListener; every event reaches the dialog unchanged, whatever
 * its source.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's checkAllButtonActionPerformed handler.
 */
final class AddAction implements ActionListener {
	/**
	 * Set only by the constructor; if null, actionPerformed throws.
	 */
	private ScheduleDialog owner;
	
	AddAction(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.checkAllButtonActionPerformed(e);
	    	
	}

}
