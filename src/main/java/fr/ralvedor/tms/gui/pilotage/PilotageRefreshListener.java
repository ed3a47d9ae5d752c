package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the certificate export handler of the owning dialog.
 */
final class PilotageRefreshListener implements ActionListener {
	private DeviceInfoDialog dialog;

	PilotageRefreshListener(DeviceInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.exportButtonActionPerformed(e);
	}
}
