/*
 * Lets a ScheduleDialog2 handler receive action events; the listener keeps only the dialog
 * reference.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's validateButtonActionPerformed.
 */
final class RefreshTableAction implements ActionListener {
	private ScheduleDialog2 dialog;
	
	RefreshTableAction(ScheduleDialog2 d) {
		dialog = d;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Runs synchronously on the thread that fired the event.
		dialog.validateButtonActionPerformed(e);
		
	}

}
