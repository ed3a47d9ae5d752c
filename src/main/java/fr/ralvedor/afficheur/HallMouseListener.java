package fr.ralvedor.afficheur;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Souris de l'afficheur : un double clic remet la fenetre en plein ecran (Echap l'en fait sortir).
 */
final class HallMouseListener extends MouseAdapter {
	private AfficheurHall display;

	HallMouseListener(final AfficheurHall display) {
		this.display = display;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			display.applyFullScreen(true);
		}
	}
}
