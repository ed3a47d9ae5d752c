package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays the cancel button of the media player dialog to its handler, which releases the player
 * and hides the dialog.
 */
final class OwnerActionListener implements ActionListener {
	private MediaPlayerDialog owner;

	OwnerActionListener(MediaPlayerDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.cancelButtonActionPerformed(event);
	}
}
