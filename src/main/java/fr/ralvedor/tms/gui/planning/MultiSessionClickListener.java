/*
 * Ignores clicks on a past multi-session panel; otherwise button 3, the right button, shows the
 * popup at the click point and any other button runs editSessions.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MultiSessionClickListener extends MouseAdapter {
	private MultiSessionPanel panel;

	MultiSessionClickListener(MultiSessionPanel panel) {
		this.panel = panel;
	}

	public final void mouseClicked(MouseEvent e) {
		if (!this.panel.isPast) {
			if (e.getButton() == 3) {
				this.panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			} else {
				this.panel.editSessions();
			}
		}
	}
}
