package fr.ralvedor.afficheur;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Touches de l'afficheur : Echap quitte le plein ecran, Q ou X arretent l'application.
 */
final class SalleKeyListener extends KeyAdapter {
	private AfficheurSalle display;

	SalleKeyListener(final AfficheurSalle display) {
		this.display = display;
	}

	@Override
	public final void keyPressed(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			display.setPleinEcran(false);
		} else if (e.getKeyCode() == KeyEvent.VK_Q || e.getKeyCode() == KeyEvent.VK_X) {
			System.exit(0);
		}
	}
}
