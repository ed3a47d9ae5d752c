/*
 * Closes the dialog when a window-closing event arrives, hiding it and then disposing it so its
 * native resources are released.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter {
	private DeviceInfoDialog dialog;

	WindowCloseListener2(DeviceInfoDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
