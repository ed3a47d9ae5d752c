package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the certificate export handler of the owning dialog.
 */
final class PilotageRefreshListener implements ActionListener {
	private DeviceInfoDialog panel;

	PilotageRefreshListener(DeviceInfoDialog panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.exportButtonActionPerformed(e);
	}
}
