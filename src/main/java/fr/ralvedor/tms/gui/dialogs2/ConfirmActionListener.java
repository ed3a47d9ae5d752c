/*
 * Forwards a click on the confirm button to the owning date dialog as onToggle(true), which stores
 * the picked date and hides it.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clic sur le bouton de confirmation
 */
final class ConfirmActionListener implements ActionListener {
	private DateSelectionDialog dialog;
	
	ConfirmActionListener(DateSelectionDialog dlg) { dialog = dlg; }

	public final void actionPerformed(ActionEvent e) { dialog.onToggle(true); }
}
