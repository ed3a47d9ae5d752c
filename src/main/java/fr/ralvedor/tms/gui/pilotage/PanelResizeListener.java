package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes resize events to DisplayPanel.onComponentResized, along with the panel given at construction.
 */
final class PanelResizeListener extends ComponentAdapter {

	private DisplayPanel panel;
	
	PanelResizeListener(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		DisplayPanel.onComponentResized(panel, e);
	}
	
}
