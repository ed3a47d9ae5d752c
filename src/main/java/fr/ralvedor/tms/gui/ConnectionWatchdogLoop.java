/*
 * Polls the client in a loop, counting consecutive null answers. Once the count reaches maxRetries
 * while enabled, the loop blocks until the notifier has run on the Swing thread.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

import javax.swing.SwingUtilities;

final class ConnectionWatchdogLoop implements Runnable {
	final ConnectionWatchdog owner;

	ConnectionWatchdogLoop(ConnectionWatchdog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			do {
				if (owner.client.isOfflineMode() == null) {
					// A null response counts as a failure; a non-null one resets the count.
					owner.failureCount++;
				} else {
					owner.failureCount = 0;
				}
				// With maxRetries 3, the third null answer in a row triggers the notifier, which
				// resets the count to zero.
				if (owner.failureCount >= ConnectionWatchdog.maxRetries && owner.enabled) {
					SwingUtilities.invokeAndWait(new ConnectionErrorNotifier(this));
				}
				// The sleep also follows a notification, and a stop request is seen only after it
				// ends.
				Thread.sleep(ConfigSettings.getRemoteQuerySleep());
			}
			while (!owner.stopRequested);
		} catch (Exception e) {
			// Any exception, including an interrupt during the sleep, ends the loop for good.
			HypervisorDao.showError(e, owner.tms);
		}
	}

}
