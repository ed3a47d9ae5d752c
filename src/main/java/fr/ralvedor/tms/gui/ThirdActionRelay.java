package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the delete button's action to the owner's handler. It holds no state beyond the owner.
 */
final class ThirdActionRelay implements ActionListener {
	private PlaylistSelectionDialog owner;
	
	ThirdActionRelay(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.deleteButtonActionPerformed(evt);
	}
}
