package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the uncheck-all button's action to the dialog's handler.
 */
final class PanelActionListener2300 implements ActionListener {
	private PlaylistSelectionDialog owner;

	PanelActionListener2300(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.uncheckAllButtonActionPerformed(e);
	}
}
