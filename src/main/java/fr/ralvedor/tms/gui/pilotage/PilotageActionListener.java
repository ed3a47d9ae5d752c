package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the cancel handler of the owning dialog.
 */
final class PilotageActionListener implements ActionListener {
	private DeviceInfoDialog dialog;

	PilotageActionListener(DeviceInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.cancelButtonActionPerformed(e);
	}
}
