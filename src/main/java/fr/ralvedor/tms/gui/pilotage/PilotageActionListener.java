package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the cancel handler of the owning dialog.
 */
final class PilotageActionListener implements ActionListener {
	private DeviceInfoDialog panel;

	PilotageActionListener(DeviceInfoDialog panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.cancelButtonActionPerformed(e);
	}
}
