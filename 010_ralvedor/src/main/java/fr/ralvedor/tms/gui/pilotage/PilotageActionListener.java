package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to DeviceInfoDialog.handleAction with the owning panel.
 */
final class PilotageActionListener implements ActionListener {
	private DeviceInfoDialog panel;

	PilotageActionListener(DeviceInfoDialog panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		DeviceInfoDialog.handleAction(panel, e);
	}
}
