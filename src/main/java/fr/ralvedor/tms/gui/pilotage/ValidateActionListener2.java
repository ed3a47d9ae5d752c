/*
 * Closes the pilotage dialog when validate is pressed, saving every modified audio area of the
 * list panel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateActionListener2 implements ActionListener {

	private PilotageDialog dialog;
	
	ValidateActionListener2(PilotageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
        dialog.closeDialog(true);
	}
}
