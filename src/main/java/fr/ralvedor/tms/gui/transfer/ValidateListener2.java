package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Valide le choix de la boite de dialogue.
 */
final class ValidateListener2 implements ActionListener {

	private MacroChoiceDialog dialog;

	/**
	 * Chargement de l'adaptateur.
	 * 
	 * @param dialog
	 *            objet à surveiller
	 */
	ValidateListener2(MacroChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Action en écoute.
	 * 
	 * @param actionevent
	 *            action à écouter
	 */
	public final void actionPerformed(ActionEvent actionevent) {
		// Marks the dialog accepted and hides it, so the constructor returns with the list
		// selection as the result.
		dialog.onToggle(true);
	}
}
