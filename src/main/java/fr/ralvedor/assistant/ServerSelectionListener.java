/*
 * Copies the name of the item chosen in the dialog's list into its name field.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.serveurs.ChannelItem;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ServerSelectionListener implements ListSelectionListener {
	private PlaylistChooserDialog owner;
	ServerSelectionListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		// Skips events fired while the selection is still changing and those that leave nothing
		// selected; the cast requires every list item to be a ChannelItem.
		if (!evt.getValueIsAdjusting() && owner.list.getSelectedValue() != null) {
			owner.nameField.setText(((ChannelItem)owner.list.getSelectedValue()).getName());
		}
	} // valueChanged
}
