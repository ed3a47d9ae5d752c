/*
 * Moves the room thumbnails to the next card when the next-page button is clicked, then refreshes
 * which navigation buttons are enabled for the new position.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur du bouton "page suivante".
 * 
 */
final class NextPageListener implements ActionListener {
	private SupervisionPanel panel;

	NextPageListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		panel.showNextPage();
		panel.updateNavigationButtons();
	}
}
