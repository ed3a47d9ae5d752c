/*
 * Copies the name of the item selected in the dialog's list into its name field.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.serveurs.ChannelItem;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ServerSelectionListener implements ListSelectionListener {
	private PlaylistSelectionDialog owner;

	ServerSelectionListener(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		// Skips events sent while the selection is still changing, and a cleared selection, where
		// getSelectedValue is null.
		if (e.getValueIsAdjusting() == false && owner.itemList.getSelectedValue() != null) {
			owner.nameField.setText(((ChannelItem)owner.itemList.getSelectedValue()).getName());

		}
	}
}
