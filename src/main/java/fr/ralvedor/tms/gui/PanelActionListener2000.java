package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the packs radio button's action to the dialog's handler.
 */
final class PanelActionListener2000 implements ActionListener {
	private PlaylistSelectionDialog owner;

	PanelActionListener2000(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.packsRadioActionPerformed(e);
	}
}
