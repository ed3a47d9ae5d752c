/*
 * Runs an endless loop that calls the owner's synchronize with the fixed refreshNow flag and then
 * sleeps one day. A failed or interrupted sleep is reported through HypervisorDao, and the loop
 * goes on.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;

final class DailyTask implements Runnable {

	private PlaylistSynchronizer owner;	
	private boolean refreshNow;

	/**
	 * 
	 * @param owner
	 * @param refreshNow
	 */
	DailyTask(PlaylistSynchronizer owner, boolean refreshNow) {
		this.owner = owner;
		this.refreshNow = refreshNow;
	}
	
	@Override
	public final void run() {
		while(true) {
			this.owner.synchronize(this.refreshNow);
			
			try {
				// un jour
				long sleepDelayMillis = 86400000L;
				// attente avant refresh
				Thread.sleep(sleepDelayMillis);
			} catch (Exception ex) {
				HypervisorDao.showError(ex, this.owner.app);
			}
		}
	}
}
