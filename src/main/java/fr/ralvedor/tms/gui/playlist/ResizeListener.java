/*
 * Forwards each resize event of the watched component to PlaylistPanel.onComponentResized,
 * together with its panel.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {
	private PlaylistPanel pp;

	ResizeListener(PlaylistPanel pp) {
		this.pp = pp;
	}

	@Override
	public final void componentResized(ComponentEvent event) {
		PlaylistPanel.onComponentResized(pp, event);
	}
}
