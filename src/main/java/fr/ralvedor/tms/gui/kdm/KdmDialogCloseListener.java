package fr.ralvedor.tms.gui.kdm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener d'événement d'appui sur le bouton de fermeture de la boîte de
 * dialogue.
 */
final class KdmDialogCloseListener extends WindowAdapter {

	private KdmDateDialog dialog;

	KdmDialogCloseListener(KdmDateDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Hides the dialog instead of disposing it, so the caller can still read the choice after the
	 * modal wait ends.
	 */
	@Override
	public final void windowClosing(WindowEvent evt) {
		dialog.setVisible(false);
	}
}
