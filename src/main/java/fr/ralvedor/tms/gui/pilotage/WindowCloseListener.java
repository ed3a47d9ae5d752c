/*
 * Handles the window-closing event of the pilotage dialog the same way as the cancel button: hide
 * it, then dispose it.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {

    private PilotageDialog2 dialog;

    WindowCloseListener(final PilotageDialog2 dialog) {
	super();
	this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
	dialog.setVisible(false);
	dialog.dispose();
    }
}
