package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur du Timer associe au lancement automatique de la rotation des salles
 * sur l'ecran de supervision.
 * 
 * Si une page suivante est disponible, alors on l'affiche, sinon on revient a
 * la premiere.
 * 
 */
final class AutoSlideListener implements ActionListener {
	private SupervisionPanel panel;

	AutoSlideListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// A tick that arrives after rotation was turned off does nothing.
		if (panel.autoSlide) {
			if (panel.hasNextPage()) {
				panel.showNextPage();
			} else {
				// After the last page, rotation wraps back to the first card.
				panel.currentPage = 0;
				panel.cardLayout.show(panel.cardPanel, "CARD_" + "0");
			}
			panel.updateNavigationButtons();
		}
	}
}
