package fr.ralvedor.tms.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Ecouteur de redimensionnement transmis au panel du menu principal.
 */
final class MenuResizeListener extends ComponentAdapter {
	private MainMenuPanel mainPanel;

	MenuResizeListener(MainMenuPanel panel) {
		this.mainPanel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		MainMenuPanel.onPanelResized(this.mainPanel, e);
	}
}
