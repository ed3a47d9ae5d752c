/*
 * Adapts a ScheduleDialog to ActionListener; every event reaches the dialog unchanged, with no
 * filtering.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's uncheckAllButtonActionPerformed handler.
 */
final class RemoveAction implements ActionListener {
	/**
	 * Set only by the constructor; a null owner makes each action throw.
	 */
	private ScheduleDialog owner;
	
	RemoveAction(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.uncheckAllButtonActionPerformed(e);
	    	
	}

}
