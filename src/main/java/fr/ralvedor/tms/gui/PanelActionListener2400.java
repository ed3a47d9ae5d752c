package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the check-all button's action to the dialog's handler.
 */
final class PanelActionListener2400 implements ActionListener {
	private PlaylistSelectionDialog owner;

	PanelActionListener2400(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.checkAllButtonActionPerformed(e);
	}
}
