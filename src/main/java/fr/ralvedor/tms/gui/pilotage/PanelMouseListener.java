/*
 * Forwards clicks, enters and exits on a component to DisplayPanel's warning handlers, passing
 * along the panel given at construction.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelMouseListener extends MouseAdapter {

	private DisplayPanel panel;
	
	PanelMouseListener(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		DisplayPanel.onWarningClicked(panel, e);
	}
	
	@Override
	public final void mouseEntered(MouseEvent e) {
		DisplayPanel.onWarningEntered(panel, e);
	}
	
	@Override
	public final void mouseExited(MouseEvent e) {
		DisplayPanel.onWarningExited(panel, e);
	}
	
}
