package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.clientHypervisor.content.SyncScheduler;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Récupère les playlist des projections depuis le hypervisor, et met à jour la
 * base locale des playlists associées à chaque salle
 */
final class ScreeningSyncTask extends TimerTask {
	private ScreeningSync owner;

	ScreeningSyncTask(ScreeningSync owner) {
		this.owner = owner;
	}

	/**
	 * Starts one PerformanceScheduler per room except type 6, polls every second until none is
	 * running, then removes orphan playlists and display properties.
	 */
	@Override
	public final void run() {
		try {
			// While true, restart() is ignored; the finally resets it even when the run throws.
			owner.running = true;
			// Au premier lancement, on attend une minute avant de synchroniser
			if (owner.firstRun) {
				try {
					Thread.sleep(60000);
				} catch (Exception e) {
					HypervisorDao.handleException(e, owner.tms, false, null);
				}
			}
			// Cleared after the wait, so only the first run sleeps, even if that sleep was
			// interrupted.
			owner.firstRun = false;
			if (!owner.tms.isSyncing()) {
				ArrayList<PerformanceScheduler> scheduledTasks = new ArrayList<PerformanceScheduler>();
				for (Salle salle : owner.screenings) {
					// les salles de type 6 ne sont pas synchronisées
					if (salle.getType() != 6) {
						PerformanceScheduler sch = new PerformanceScheduler(owner.tms, salle, owner.dataStore);
						sch.start();
						scheduledTasks.add(sch);
					}
				}
				// If no room was started, the first check finds nothing running and cleanup
				// follows after one second.
				for (;;) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						HypervisorDao.handleException(e, owner.tms, false, null);
					}
					boolean running = false;
					for (PerformanceScheduler sch : scheduledTasks) {
						if (sch.isRunning()) {
							running = true;
							break;
						}
					}
					if (running == false) {
						// On efface les playlists orphelines de la base locale
						ScheduleDao.deleteOrphanPlaylists(owner.tms.getDatabase());
						// Idem pour les displayProperties
						ScheduleDao.deleteOrphanDisplayProperties(owner.tms.getDatabase());

						// An interruption during this sleep goes to the outer catch, so
						// onForcedSyncDone is not called.
						if (owner.forced) {
							// Après une synchronisation forcée, on attend un
							// intervalle du SyncScheduler avant de prévenir le TMS
							owner.forced = false;
							Thread.sleep(SyncScheduler.intervalMs + 1000);
							owner.tms.reloadSchedule();
						}

						break;
					}
				}
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, owner.tms, false, null);
		} finally {
			owner.running = false;
		}
	}
}
