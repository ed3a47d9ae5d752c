package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the validate button's action to the dialog's handler.
 */
final class PanelActionListener2100 implements ActionListener {
	private PlaylistSelectionDialog owner;

	PanelActionListener2100(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.validateButtonActionPerformed(e);
	}
}
