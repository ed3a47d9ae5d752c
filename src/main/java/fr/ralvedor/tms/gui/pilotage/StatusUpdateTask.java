/*
 * Runs on the Swing event thread and maps a fetched area status to one updateStatus call on the
 * view's listener. It uses the same rules as MuteUpdateTask, with getDemute in the role of
 * sentCount and getMute in that of pendingCount. The larger side picks the mute-off or mute-on
 * icon with false or true, and disconnections or mixed counts pick the warning variant.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;

/**
 * The Class StatusUpdateTask.
 *
 */
final class StatusUpdateTask implements Runnable {
	
	/** The status. */
	private AudioPlayerAreaStatus status;
	
	/** The fetch task. */
	private StatusFetchTask fetchTask;
	
	/**
	 * Instantiates a new status update task.
	 *
	 * @param fetchTask
	 * @param status
	 */
	StatusUpdateTask(final StatusFetchTask fetchTask, final AudioPlayerAreaStatus status) {
		this.fetchTask = fetchTask;
		this.status = status;
	}
	
	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		try {
			// Only demuted players are reported. A getDeconnected of 0 gives iconMuteOff and 1 or
			// more gives iconMuteOffWarning, both with false.
			if (this.status.getDemute() > 0 && this.status.getMute() == 0) {
				if (this.status.getDeconnected() != 0) {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOffWarning, false, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				} else {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOff, false, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				}
			} else if (this.status.getMute() > 0 && this.status.getDemute() == 0) {
				if (this.status.getDeconnected() != 0) {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOnWarning, true, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				} else {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOn, true, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				}
			} else if (this.status.getDemute() != 0 && this.status.getMute() != 0) {
				// When both counts are present, the result always carries a warning. Demute 1
				// against mute 3 gives iconMuteOnWarning with true, and equal counts fall to
				// iconMuteOffWarning.
				if (this.status.getDemute() > this.status.getMute()) {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOffWarning, false, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				} else if (this.status.getDemute() < this.status.getMute()) {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOnWarning, true, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				} else {
					this.fetchTask.owner.listener.updateStatus(this.fetchTask.owner.iconMuteOffWarning, false, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
				}
			} else if (this.status.getDeconnected() == this.fetchTask.owner.playerArea.getPlayers().size()) {
				this.fetchTask.owner.listener.updateStatus(null, true, this.status.getMute(), this.status.getDemute(), this.status.getDeconnected());
			}
		} catch (final Exception e) {
			HypervisorDao.showError(e, this.fetchTask.owner.mainTMS);
		}
	}
}
