/*
 * Turns Enter into callback.onToggle(true) and Escape into callback.onToggle(false) for the window
 * it listens to; all other keys are ignored, and the callback is set once at construction.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.inventory.ToggleCallback;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Entree valide la fenetre et Echap l'annule, par le callback donne.
 */
final class EnterEscapeKeyAdapter extends KeyAdapter {
	private ToggleCallback callback;

	EnterEscapeKeyAdapter(ToggleCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			callback.onToggle(true);
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			callback.onToggle(false);
		}
	}
}
