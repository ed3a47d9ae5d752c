/*
 * A double click calls the dialog's onToggle(true) and then hides it; a single click, or a third
 * click counted as 3, does nothing.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickHandler extends MouseAdapter {
	private PlaylistSelectionDialog owner;

	DoubleClickHandler(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			owner.onToggle(true);
			owner.setVisible(false);
		}
	}	
}
