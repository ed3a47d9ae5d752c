package fr.ralvedor.tms.gui.design;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Treats closing the window as a cancel: it hides the dialog without setting validated.
 */
final class WindowCloseHandler2 extends WindowAdapter {

	private MediaFilterDialog dialog;

	/**
	 * 
	 * @param dialog
	 */
	WindowCloseHandler2(MediaFilterDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * Handler de gestion de l'evenement : Fenêtre/cadre en cours de fermeture
	 * 
	 * @param e
	 *            evenement generé
	 */
	@Override
	public final void windowClosing(WindowEvent e) {
		// Hiding returns control to the blocked constructor, so the caller then receives null.
		dialog.setVisible(false);
	}
}
