package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the dialog's moveUpButtonActionPerformed and holds nothing besides its owner.
 */
final class PlaylistMoveUpListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistMoveUpListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.moveUpButtonActionPerformed(owner, evt); }
}
