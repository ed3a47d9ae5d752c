/*
 * Steps the room thumbnails back one card when the previous-page button is clicked, then refreshes
 * the navigation buttons.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur du bouton "rembobiner".
 * 
 */
final class PreviousPageListener implements ActionListener {
	private SupervisionPanel panel;

	PreviousPageListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (panel.hasPreviousPage()) {
			// The pre-decrement changes currentPage before the card name is built, so on page 2
			// this shows CARD_1.
			panel.cardLayout.show(panel.cardPanel, "CARD_" + String.valueOf(--panel.currentPage));
		}
		panel.updateNavigationButtons();
	}
}
