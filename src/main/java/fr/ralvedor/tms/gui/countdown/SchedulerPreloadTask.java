/*
 * Run on its own thread, starts each of the panel's schedule loaders in list order with a
 * one-second pause after each start, so they are launched one at a time.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;

/**
 * Tache de chargement initial des programmes des salles.
 */
final class SchedulerPreloadTask implements Runnable {
	private SupervisionPanel panel;

	SchedulerPreloadTask(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void run() {
		for (JvwsScheduleLoader schr : panel.schedulers) {
			schr.start();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interruption goes to the shared handler and the loop moves on to the next
				// loader.
				HypervisorDao.handleException(e, null, false, null);
			}
		}
	}
}
