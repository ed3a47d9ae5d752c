package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the dialog's playlistsRadioActionPerformed and holds nothing besides its owner.
 */
final class PlaylistModeListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistModeListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.playlistsRadioActionPerformed(owner, evt); }
}
