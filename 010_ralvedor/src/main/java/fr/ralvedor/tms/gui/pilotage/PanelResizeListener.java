package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes resize events to DisplayPanel.handleResize, along with the panel given at construction.
 */
final class PanelResizeListener extends ComponentAdapter {

	private DisplayPanel panel;
	
	PanelResizeListener(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		DisplayPanel.handleResize(panel, e);
	}
	
}
