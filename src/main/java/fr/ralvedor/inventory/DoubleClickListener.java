/*
 * Mouse listener on the inventory table; a click event whose count is exactly 2 calls editSelected
 * on the panel.
 */
package fr.ralvedor.inventory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
	DoubleClickListener(InventoryPanel panel) {
		super();

		this.target = panel;
	}

	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			this.target.editSelected();
		}
	}

	private InventoryPanel target;
}
