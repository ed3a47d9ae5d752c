package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;

/**
 * The Class ReloadTask.
 *
 */
final class ReloadTask implements Runnable {
	
	/** The owner. */
	private ReloadLauncher owner;
	
	/**
	 * Instantiates a new reload task.
	 *
	 * @param owner
	 */
	ReloadTask(final ReloadLauncher owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		try {
			// Server status is stored first, so the projector refresh and listeners see it.
			this.owner.model.setStatus(this.owner.model.getServer().getStatus2());
			ProjectorStatusRefresher.refreshFull(this.owner.model.getProjectorAt(1), this.owner.model, this.owner.mainTMS, true);
			// Listeners are notified only after both the status and the projector data are
			// updated.
			this.owner.model.notifyChange((byte) 1);
		} catch (final Exception e) {
			HypervisorDao.showError(e, this.owner.mainTMS);
		}
	}
}
