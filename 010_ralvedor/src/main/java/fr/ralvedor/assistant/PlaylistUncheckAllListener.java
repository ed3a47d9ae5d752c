package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to the dialog's onUncheckAll and holds nothing besides its owner.
 */
final class PlaylistUncheckAllListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistUncheckAllListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { owner.onUncheckAll(evt); }
}
