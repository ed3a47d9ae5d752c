/*
 * Routes clicks, hover entry and hover exit to the info-panel handlers of the bound cell, so that
 * one listener covers all three mouse events on that panel.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverMouseListener extends MouseAdapter {
	private ProjectorStatusPanel cell;

	HoverMouseListener(ProjectorStatusPanel cell) {
		this.cell = cell;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		this.cell.infoPanelMouseClicked(event);
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		this.cell.infoPanelMouseEntered(event);
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		this.cell.infoPanelMouseExited(event);
	}
}
