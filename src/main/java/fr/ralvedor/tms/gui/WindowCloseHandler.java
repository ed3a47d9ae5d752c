/*
 * Hides the dialog when its window is closed rather than disposing it, so setVisible(true) can
 * show it again.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {
	private PlaylistSelectionDialog owner;

	WindowCloseHandler(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	public final void windowClosing(WindowEvent e) {
		owner.setVisible(false);
	}
}
