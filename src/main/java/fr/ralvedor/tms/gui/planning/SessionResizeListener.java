/*
 * Shows or hides a session tile's labels and switches its title between vertical and wrapped text
 * each time the tile is resized.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.util.VerticalLabelUI;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class SessionResizeListener extends ComponentAdapter {
	private SessionPanel panel;

	SessionResizeListener(SessionPanel panel) {
		this.panel = panel;
	}

	public final void componentResized(ComponentEvent e) {
		// Time labels need a height of at least 75 and an area of at least 12000, the duration a
		// height of at least 80 and an area of at least 15000; e.g. 150×90 (13500) shows the times
		// but hides the duration. Below 100 px wide the title is drawn vertically, otherwise it
		// takes endLabel's UI.
		boolean isSmall = this.panel.getHeight() < 80;
		boolean isVerySmall = this.panel.getHeight() < 75;
		boolean noStartOrEndTime = this.panel.getHeight() * this.panel.getWidth() < 12000;
		boolean noDuration = this.panel.getHeight() * this.panel.getWidth() < 15000;
		this.panel.startLabel.setVisible(!(noStartOrEndTime || isVerySmall));
		this.panel.endLabel.setVisible(!(noStartOrEndTime || isVerySmall));
		this.panel.durationLabel.setVisible(!(noDuration || isSmall));
		if (this.panel.getWidth() < 100) {
			this.panel.titleLabel.setLineWrap(false);
			this.panel.titleLabel.setUI(new fr.ralvedor.tms.util.VerticalLabelUI(false));
		} else {
			this.panel.titleLabel.setLineWrap(true);
			this.panel.titleLabel.setUI(this.panel.endLabel.getUI());
		}
	}
}
