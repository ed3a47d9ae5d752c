package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks to the mouse-click handler of the cell it was built for.
 */
final class ClickMouseListener extends MouseAdapter {
	private ProjectorStatusPanel cell;

	ClickMouseListener(ProjectorStatusPanel cell) {
		this.cell = cell;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		this.cell.formMouseClicked(event);
	}
}
