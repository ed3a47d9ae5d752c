package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener d'événement d'appui sur le bouton d'annulation de la boîte de
 * dialogue.
 */
final class CancelListener implements ActionListener {

	private KdmDateDialog dialog;

	CancelListener(KdmDateDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Only hides the dialog. A confirmation made earlier is not cleared.
	 */
	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.onToggle(false);
	}
}
