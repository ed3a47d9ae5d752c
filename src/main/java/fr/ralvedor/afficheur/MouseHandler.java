package fr.ralvedor.afficheur;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Souris de l'afficheur : un double clic remet la fenetre en plein ecran (Echap l'en fait sortir).
 */
final class MouseHandler extends MouseAdapter {
	private AfficheurSalleProgrammation display;

	MouseHandler(final AfficheurSalleProgrammation display) {
		this.display = display;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			display.applyFullScreen(true);
		}
	}
}
