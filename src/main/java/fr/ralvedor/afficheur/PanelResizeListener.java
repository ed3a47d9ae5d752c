package fr.ralvedor.afficheur;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays out the current page again when the hall panel is resized.
 *
 */
final class PanelResizeListener extends ComponentAdapter {
	private HallPanel panel;

	PanelResizeListener(final HallPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void componentResized(final ComponentEvent e) {
		// Lays out only the page at pageIndex. Other pages are laid out when PageRotator reaches
		// them.
		panel.layoutPage();
	}
}
