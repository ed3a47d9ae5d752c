/*
 * Runs on the Swing event thread once ConnectionWatchdogLoop counts enough failed checks: it shows
 * a modal error dialog, then resets the menu combo selection and the failure count.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class ConnectionErrorNotifier implements Runnable {
	private ConnectionWatchdogLoop owner;

	ConnectionErrorNotifier(ConnectionWatchdogLoop owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.owner.enabled = false;
		GuiUtils.showMessageDialog(	owner.owner.tms,
									Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"),
									owner.owner.tms.getTitle(),
									JOptionPane.ERROR_MESSAGE);
		owner.owner.tms.getMenuPanel().resetComboSelection();
		// With the count back at zero, another full run of maxRetries consecutive failed checks is
		// needed before this dialog shows again.
		owner.owner.failureCount = 0;
		owner.owner.enabled = true;
	}
}
