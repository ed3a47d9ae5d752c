/*
 * Listener on the packs radio; refreshList then swaps the list model back to the server packs and
 * sets mode 0.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;

final class PacksRadioAction implements java.awt.event.ActionListener {
	private PackChooserDialog dialog;

	PacksRadioAction(PackChooserDialog pDialog) {
		dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.refreshList();
	}
}
