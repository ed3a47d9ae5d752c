/*
 * Calls the panel's editSelectedNode on a click count of exactly two; single and triple clicks do
 * nothing.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click edits the selected node.
 *
 *
 */
final class TreeDoubleClickAdapter extends MouseAdapter {
	private PlaylistPanel pp;

	TreeDoubleClickAdapter(PlaylistPanel pp) {
		this.pp = pp;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			pp.editSelectedNode();
		}
	}
}
