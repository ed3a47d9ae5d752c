/*
 * Listener on the emplacement radio; refreshList then shows the single film-slot entry, preselects
 * it and sets mode 2.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;

final class EmplacementRadioAction implements java.awt.event.ActionListener {
	private PackChooserDialog dialog;

	EmplacementRadioAction(PackChooserDialog pDialog) {
		dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.refreshList();
	}
}
