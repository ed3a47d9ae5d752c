/*
 * Listener on the generic radio; refreshList then swaps the list model to genericPacks and sets
 * mode 1.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;

final class GenericRadioAction implements java.awt.event.ActionListener {
	private PackChooserDialog dialog;

	GenericRadioAction(PackChooserDialog pDialog) {
		dialog = pDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		dialog.refreshList();
	}
}
