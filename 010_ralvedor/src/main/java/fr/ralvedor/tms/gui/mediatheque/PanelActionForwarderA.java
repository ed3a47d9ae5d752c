package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionForwarderA implements ActionListener {
	private PlayerDialog owner;

	PanelActionForwarderA(PlayerDialog owner) {
		this.owner = owner;
	}

	/**
	 * Relays every action event, with its owner, to PlayerDialog.access$1100 without inspecting
	 * it.
	 */
	public final void actionPerformed(ActionEvent event) {
		PlayerDialog.access$1100(this.owner, event);
	}
}
