/*
 * Hides the macro time dialog when its window is closing, which ends the dialog's modal wait.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {

	private MacroTimeDialog dialog;
	
	DialogCloseListener(MacroTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		dialog.setVisible(false);
	}

}
