package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the playlists radio button's action to the owner's handler. It holds no state beyond
 * the owner.
 */
final class FourthActionRelay implements ActionListener {
	private PlaylistSelectionDialog owner;
	
	FourthActionRelay(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.playlistsRadioActionPerformed(evt);
	}
}
