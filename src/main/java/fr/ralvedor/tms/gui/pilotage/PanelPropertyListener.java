package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Passes every property change to DisplayPanel.handleSwitchChange, along with the panel given at
 * construction.
 */
final class PanelPropertyListener implements PropertyChangeListener {

	private DisplayPanel panel;
	
	PanelPropertyListener(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent e) {
		DisplayPanel.handleSwitchChange(panel, e);
	}

}
