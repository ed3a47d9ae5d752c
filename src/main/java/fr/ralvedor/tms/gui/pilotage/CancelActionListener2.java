/*
 * Closes the pilotage dialog without saving when cancel is pressed, so the dialog may first
 * confirm dropping modified zones.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener2 implements ActionListener {

	/** Editor dialog */
	private PilotageDialog dialog;
	
	CancelActionListener2(PilotageDialog dialog) {
		this.dialog= dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
        dialog.closeDialog(false);
	}
}
