package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the dialog's checkAllButtonActionPerformed and holds nothing besides its owner.
 */
final class PlaylistCheckAllListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistCheckAllListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.checkAllButtonActionPerformed(owner, evt); }
}
