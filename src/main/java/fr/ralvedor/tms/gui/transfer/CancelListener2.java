package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Annule le choix de la boite de dialogue.
 */
final class CancelListener2 implements ActionListener {

	private MacroChoiceDialog dialog;

	/**
	 * Chargement de l'adaptateur.
	 * 
	 * @param dialog
	 *            objet à surveiller
	 */
	CancelListener2(MacroChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Action en écoute.
	 * 
	 * @param actionevent
	 *            action à écouter
	 */
	public final void actionPerformed(ActionEvent actionevent) {
		// Hides without accepting, so getSelectedChoice returns null unless the dialog was
		// accepted earlier.
		dialog.onToggle(false);
	}
}
