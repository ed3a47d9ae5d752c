/*
 * Adapts a ScheduleDialog to ActionListener; each event is relayed whole, so the handler can read
 * its source.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's deleteButtonActionPerformed handler.
 */
final class DeleteAction implements ActionListener {
	/**
	 * Set once by the constructor; null makes each action throw.
	 */
	private ScheduleDialog owner;
	
	DeleteAction(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.deleteButtonActionPerformed(e);
	    	
	}

}
