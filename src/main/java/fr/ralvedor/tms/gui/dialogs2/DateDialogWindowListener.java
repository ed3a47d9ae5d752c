/*
 * Hides the date dialog when the window is asked to close, without calling onToggle, so the stored
 * date is left unchanged.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fermeture de la fenetre
 */
final class DateDialogWindowListener extends WindowAdapter {
	private DateSelectionDialog dialog;
	 
	DateDialogWindowListener(DateSelectionDialog dlg) { dialog = dlg; } 

	public final void windowClosing(WindowEvent evt) { dialog.setVisible(false); }
}
