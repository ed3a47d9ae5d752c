/*
 * Refreshes the HallPanel's clockLabel with HypervisorDao.currentTimeString() once per second,
 * forever; an interrupt goes to handleException and the loop carries on.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;

/**
 * Updates the dashboard clock once per second.
 *
 */
final class ClockUpdater implements Runnable {
	private HallPanel panel;

	ClockUpdater(final HallPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		while (true) {
			panel.clockLabel.setText(HypervisorDao.currentTimeString());
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				HypervisorDao.handleException(e, null, false, null);
			}
		}
	}
}
