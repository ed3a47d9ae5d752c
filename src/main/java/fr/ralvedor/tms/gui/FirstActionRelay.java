package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the move-up button's action to the owner's handler. It holds no state beyond the owner.
 */
final class FirstActionRelay implements ActionListener {
	private PlaylistSelectionDialog owner;
	
	FirstActionRelay(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.moveUpButtonActionPerformed(evt);
	}
}
