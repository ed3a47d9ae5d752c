/*
 * Forwards each click to the dialog's static cancelButtonActionPerformed with its owner and the
 * unchanged event, keeping no other state.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlaylistCancelListener implements ActionListener {
	private PlaylistChooserDialog owner;
	PlaylistCancelListener(PlaylistChooserDialog owner) { this.owner = owner; }
	@Override
	public final void actionPerformed(ActionEvent evt) { PlaylistChooserDialog.cancelButtonActionPerformed(owner, evt); }
}
