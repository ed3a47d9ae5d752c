package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.inventory.ToggleCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Validation du choix de vidéo ou de l'association au film
 */
final class ValidateButtonListener implements ActionListener {
	private ToggleCallback owner;

	ValidateButtonListener(ToggleCallback owner) {
		this.owner = owner;
	}

	/**
	 * Confirms through onToggle(true): true keeps the current selection as the dialog's result.
	 */
	public final void actionPerformed(ActionEvent event) {
		this.owner.onToggle(true);
	}
}
