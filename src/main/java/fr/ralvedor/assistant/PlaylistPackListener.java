package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the dialog's packsRadioActionPerformed and holds nothing besides its owner.
 */
final class PlaylistPackListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistPackListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.packsRadioActionPerformed(owner, evt); }
}
