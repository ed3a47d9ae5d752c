package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the date picker's action to the dialog's handler.
 */
final class PanelActionListener1400 implements ActionListener {
	private PlaylistSelectionDialog owner;

	PanelActionListener1400(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.datePickerActionPerformed(e);
	}
}
