/*
 * Routes a control's action events to a ScheduleDialog; it holds no state except the dialog
 * reference.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's cancelButtonActionPerformed handler.
 */
final class CancelAction implements ActionListener {
	private ScheduleDialog owner;
	
	CancelAction(ScheduleDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Runs synchronously on the thread that fired the event.
		owner.cancelButtonActionPerformed(e);
	}

}
