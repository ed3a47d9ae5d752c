package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.display.DisplayZone;

import java.util.ArrayList;

/**
 * The Class AudioRefreshTask.
 *
 */
final class AudioRefreshTask implements Runnable {
	
	/** The scheduler. */
	private AudioRefreshScheduler scheduler;
	
	/**
	 * Instantiates a new audio refresh task.
	 *
	 * @param scheduler
	 */
	AudioRefreshTask(final AudioRefreshScheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		try {
			// Skips the run when less than 60000 ms have passed since the recorded refresh. For
			// example, last at 100000 and now 150000 gives 50000, so the run returns.
			if (System.currentTimeMillis() - AudioRefreshScheduler.lastRefreshTime < 60000L) {
				return;
			}
			if (this.scheduler.mainTMS.getModel() instanceof TabletWebServiceClient) {
				((TabletWebServiceClient) this.scheduler.mainTMS.getModel()).loadCommunHorsSalle(this.scheduler.mainTMS);
				return;
			} else {
				final ArrayList<DisplayZone> displayList = this.scheduler.mainTMS.getCurrentRoom()
						.getAfficheurs();
				for (final DisplayZone z : displayList) {
					// Each display is probed again, which also raises or clears its alert.
					z.checkConnection();
				}
			}
			// Only the display-zone path reaches this line and starts a new one-minute window.
			AudioRefreshScheduler.lastRefreshTime = System.currentTimeMillis();
		} catch (final Exception e) {
			HypervisorDao.showError(e, this.scheduler.mainTMS);
		}
	}
}
