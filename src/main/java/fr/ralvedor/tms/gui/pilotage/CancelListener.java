/*
 * Closes the pilotage dialog when its cancel button fires: it hides the dialog first, then
 * disposes it to release its native window resources.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private PilotageDialog2 dialog;

    CancelListener(final PilotageDialog2 dialog) {
	this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
	dialog.setVisible(false);
	dialog.dispose();
    }
}
