package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Annulation du choix de vidéo
 */
final class CancelButtonListener implements ActionListener {

	private MediaChoiceDialog dialog;

	CancelButtonListener(final MediaChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// false makes logAndGetSelectedVideo return null.
		dialog.onToggle(false);
	}
}
