/*
 * Sends the OK button's clicks to onToggle(true) of its MacroTimeDialog, which queues the
 * confirming close on the event thread.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {

	/**
	 * L'instance englobante.
	 */
	private MacroTimeDialog dialog;

	OkButtonListener (MacroTimeDialog ownerDlg) {
		dialog = ownerDlg;
	}

	public final void actionPerformed (ActionEvent e) {
		dialog.onToggle(true);
	}
}
