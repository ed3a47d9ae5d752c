package fr.ralvedor.afficheur;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Lets the user exit from the Afficheur.
 *
 */
final class KeyShortcutListener implements KeyListener {
	private AfficheurHall hall;

	KeyShortcutListener(final AfficheurHall hall) {
		this.hall = hall;
	}

	@Override
	public final void keyTyped(final KeyEvent e) {
	}

	@Override
	public final void keyPressed(final KeyEvent e) {
		// Escape leaves full screen (applyFullScreen(false)). Q or X end the whole JVM at once with status 0,
		// without asking.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			hall.applyFullScreen(false);
		} else {
			if (e.getKeyCode() == KeyEvent.VK_Q || e.getKeyCode() == KeyEvent.VK_X) {
				System.exit(0);
			}
		}
	}

	@Override
	public final void keyReleased(final KeyEvent e) {
	}
}
