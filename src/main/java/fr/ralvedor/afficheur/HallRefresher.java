/*
 * Loops forever: sleeps for ConfigSettings.getDisplayDbPollSleep() milliseconds, read afresh on
 * each pass, then hands the hall's database and salles to RoomDao.updatePlayback. An interrupt is
 * reported and the update still runs.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.RoomDao;

/**
 * Updates the hall's rooms from the database at the configured interval.
 *
 */
final class HallRefresher implements Runnable {
	private AfficheurHall hall;

	HallRefresher(final AfficheurHall hall) {
		this.hall = hall;
	}

	@Override
	public final void run() {
		while (true) {
			final long duration = ConfigSettings.getDisplayDbPollSleep();
			try {
				Thread.sleep(duration);
			} catch (final InterruptedException ignored) {
				HypervisorDao.handleException(ignored, null, false, null);
			}
			RoomDao.updatePlayback(hall.database, hall.salles, "");
		}
	}
}
