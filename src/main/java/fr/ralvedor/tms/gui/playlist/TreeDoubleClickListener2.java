/*
 * On a click count of exactly two, calls the panel's onToggle with false; other clicks do nothing.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TreeDoubleClickListener2 extends MouseAdapter {
	private PlaylistPanel pp;

	TreeDoubleClickListener2(PlaylistPanel pp) {
		this.pp = pp;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			pp.onToggle(false);
		}
	}
}
