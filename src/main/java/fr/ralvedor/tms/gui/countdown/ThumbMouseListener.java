/*
 * Sends clicks, hover entry and hover exit on the play button to the bound cell's play-button
 * handlers, one handler for each of the three events.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ThumbMouseListener extends MouseAdapter {
	private ProjectorStatusPanel cell;

	ThumbMouseListener(ProjectorStatusPanel cell) {
		this.cell = cell;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		this.cell.playButtonMouseClicked(event);
	}

	@Override
	public final void mouseEntered(MouseEvent event) {
		this.cell.playButtonMouseEntered(event);
	}

	@Override
	public final void mouseExited(MouseEvent event) {
		this.cell.playButtonMouseExited(event);
	}
}
