package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to DeviceInfoDialog.handleRefresh with the owning panel.
 */
final class PilotageRefreshListener implements ActionListener {
	private DeviceInfoDialog panel;

	PilotageRefreshListener(DeviceInfoDialog panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		DeviceInfoDialog.handleRefresh(panel, e);
	}
}
