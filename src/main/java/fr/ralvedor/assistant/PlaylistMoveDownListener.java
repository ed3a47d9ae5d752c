package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the dialog's moveDownButtonActionPerformed and holds nothing besides its owner.
 */
final class PlaylistMoveDownListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistMoveDownListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.moveDownButtonActionPerformed(owner, evt); }
}
