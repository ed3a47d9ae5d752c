package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the dialog's datePickerActionPerformed and holds nothing besides its owner.
 */
final class PlaylistDateListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistDateListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.datePickerActionPerformed(owner, evt); }
}
