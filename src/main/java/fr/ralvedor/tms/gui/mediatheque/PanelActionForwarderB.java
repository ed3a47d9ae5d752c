package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionForwarderB implements ActionListener {
	private PlayerDialog owner;

	PanelActionForwarderB(PlayerDialog owner) {
		this.owner = owner;
	}

	/**
	 * Relays every action event, with its owner, to PlayerDialog.stopButtonActionPerformed
	 * without inspecting it.
	 */
	public final void actionPerformed(ActionEvent event) {
		this.owner.stopButtonActionPerformed(event);
	}
}
