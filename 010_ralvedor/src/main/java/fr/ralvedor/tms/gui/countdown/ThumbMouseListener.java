package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards click, enter and exit to the cell's thumbnail handlers. Other mouse events fall to
 * MouseAdapter's empty defaults.
 */
final class ThumbMouseListener extends MouseAdapter {
	private ProjectorStatusPanel cell;

	ThumbMouseListener(ProjectorStatusPanel cell) {
		this.cell = cell;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		ProjectorStatusPanel.handleThumbClick(this.cell, event);
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		ProjectorStatusPanel.handleThumbEnter(this.cell, event);
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		ProjectorStatusPanel.handleThumbExit(this.cell, event);
	}
}
