package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener d'événement d'action de l'utilisateur sur le bouton de validation de
 * la boîte de dialogue permettant de choisir une date de recherche des KDM.
 */
final class ValidateListener implements ActionListener {

	private KdmDateDialog dialog;

	ValidateListener(KdmDateDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Confirms before hiding, so getSelectedDate returns the chosen date instead of null.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.onToggle(true);
	}
}
