/*
 * Forwards a button's action event to its ScheduleDialog by calling onDeleteProfil; the event
 * itself is not passed on.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleDeleteProfileListener implements ActionListener {


	private ScheduleDialog dialog;


	ScheduleDeleteProfileListener(final ScheduleDialog observer) {
		this.dialog = observer;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.dialog.onDeleteProfil();
	}
}
