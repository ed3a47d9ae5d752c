package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the dialog's deleteButtonActionPerformed and holds nothing besides its owner.
 */
final class PlaylistNameListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistNameListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.deleteButtonActionPerformed(owner, evt); }
}
