/*
 * Relays a click to its ScheduleDialog as onToggle(false); the action event itself is not passed
 * on.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleCancelListener implements ActionListener {


	private ScheduleDialog dialog;


	ScheduleCancelListener(final ScheduleDialog observer) {
		this.dialog = observer;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.dialog.onToggle(false);
	}
}
