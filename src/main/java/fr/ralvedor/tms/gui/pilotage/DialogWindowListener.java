package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener stopping the panels and hiding the dialog when its window is closing
 */
final class DialogWindowListener extends WindowAdapter {

	private PilotageDialog dialog;
	
	/**
	 * Constructor
	 * 
	 * @param dialog PilotageDialog
	 */
	DialogWindowListener(PilotageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		// Runs before the DISPOSE_ON_CLOSE handling. The panels are stopped as closeDialog stops
		// them, hiding lets the blocked modal setVisible(true) return, and closeDialog is bypassed.
		dialog.disposePanels();
		dialog.setVisible(false);
	}
	
}
