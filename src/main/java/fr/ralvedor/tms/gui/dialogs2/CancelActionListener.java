package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clic sur le bouton d'annulation
 */
final class CancelActionListener implements ActionListener {
	private DateSelectionDialog dialog;
	
	CancelActionListener(DateSelectionDialog dlg) {
		dialog = dlg;
	}

	//Evenement activation bouton
	public final void actionPerformed(ActionEvent e) {
		// False hides the dialog without storing a date, so getDate stays null.
		dialog.onToggle(false);
	}
}
