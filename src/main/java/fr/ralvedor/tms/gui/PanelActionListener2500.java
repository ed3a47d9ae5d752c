package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the macro button's action to the dialog's handler.
 */
final class PanelActionListener2500 implements ActionListener {
	private PlaylistSelectionDialog owner;

	PanelActionListener2500(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.macroButtonActionPerformed(e);
	}
}
