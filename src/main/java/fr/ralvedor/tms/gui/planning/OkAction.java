package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the dialog's validateButtonActionPerformed handler.
 */
final class OkAction implements ActionListener {
	private ScheduleDialog owner;
	
	OkAction(ScheduleDialog o) {
		owner = o;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.validateButtonActionPerformed(e);
	}

}
