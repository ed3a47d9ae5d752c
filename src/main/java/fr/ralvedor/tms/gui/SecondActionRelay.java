package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the move-down button's action to the owner's handler. It holds no state beyond the
 * owner.
 */
final class SecondActionRelay implements ActionListener {
	private PlaylistSelectionDialog owner;
	
	SecondActionRelay(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.moveDownButtonActionPerformed(evt);
	}
}
