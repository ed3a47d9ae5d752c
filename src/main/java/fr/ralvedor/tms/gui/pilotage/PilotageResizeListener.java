package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards resize events to the resize handler of the owning dialog.
 */
final class PilotageResizeListener extends ComponentAdapter {
	private DeviceInfoDialog dialog;

	PilotageResizeListener(DeviceInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void componentResized(ComponentEvent e) {
		dialog.formComponentResized(e);
	}
}
