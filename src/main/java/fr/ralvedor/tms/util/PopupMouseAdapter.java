/*
 * Opens the cell's create popup menu at the pointer on a right-button click, unless the cell is
 * read-only, using the cell's package-private fields.
 */
package fr.ralvedor.tms.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseAdapter extends MouseAdapter {
	private PlanningCell peer;
	
	PopupMouseAdapter(final PlanningCell cellule) {
		super();
		peer = cellule;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (!peer.readOnly) {
			if (e.getButton() == MouseEvent.BUTTON3) {
				peer.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
