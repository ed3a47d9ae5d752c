package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateButtonListener implements ActionListener {
	private CinemaAssociationDialog owner;

	ValidateButtonListener(CinemaAssociationDialog owner) {
		this.owner = owner;
	}

	/**
	 * Routes validate clicks to access$1200, which confirms through onToggle(true).
	 */
	public final void actionPerformed(ActionEvent event) {
		CinemaAssociationDialog.access$1200(this.owner, event);
	}
}
