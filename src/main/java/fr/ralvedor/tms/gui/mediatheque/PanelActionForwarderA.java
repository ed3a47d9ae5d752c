package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionForwarderA implements ActionListener {
	private PlayerDialog owner;

	PanelActionForwarderA(PlayerDialog owner) {
		this.owner = owner;
	}

	/**
	 * Relays every action event, with its owner, to PlayerDialog.cancelButtonActionPerformed
	 * without inspecting it.
	 */
	public final void actionPerformed(ActionEvent event) {
		this.owner.cancelButtonActionPerformed(event);
	}
}
