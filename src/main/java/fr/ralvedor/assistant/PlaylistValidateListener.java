package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the dialog's validateButtonActionPerformed and holds nothing besides its owner.
 */
final class PlaylistValidateListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistValidateListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.validateButtonActionPerformed(owner, evt); }
}
