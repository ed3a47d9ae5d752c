package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fermeture de la fenêtre de sélection de vidéo
 */
final class DialogWindowCloseListener extends WindowAdapter {

	private MediaChoiceDialog dialog;

	DialogWindowCloseListener(final MediaChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void windowClosing(WindowEvent evt) {
		// Hiding ends the constructor's modal wait; validated and the preview files stay
		// unchanged.
		dialog.setVisible(false);
	}
}
