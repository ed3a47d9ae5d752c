package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Validation du choix de vidéo
 */
final class ValidateButtonListener implements ActionListener {

	private MediaChoiceDialog dialog;

	ValidateButtonListener(final MediaChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// true keeps the current selection as the dialog's result.
		dialog.onToggle(true);
	}
}
