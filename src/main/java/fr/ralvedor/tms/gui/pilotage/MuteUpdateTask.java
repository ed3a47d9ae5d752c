/*
 * Runs on the Swing event thread after MuteCheckTask and turns the controller's three counters
 * into one updateStatus call on its callback, choosing an icon and a boolean flag. If sentCount is
 * larger, it picks a mute-off icon with false; if pendingCount is larger, a mute-on icon with
 * true. Any failure or mixed result picks the warning variant.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;

/**
 * The Class MuteUpdateTask.
 *
 */
final class MuteUpdateTask implements Runnable {
	
	/** The task. */
	private MuteCheckTask task;
	
	/**
	 * Instantiates a new mute update task.
	 *
	 * @param task
	 */
	MuteUpdateTask(final MuteCheckTask task) {
		this.task = task;
	}

	/* (non-Javadoc)
	 * Run.
	 */
	@Override
	public final void run() {
		try {
			// Only unmuted answers came back, and failures alone add the warning. For example,
			// sentCount 2, pendingCount 0 and failCount 1 give muteOffWarningIcon with false.
			if (this.task.controller.sentCount > 0 && this.task.controller.pendingCount == 0) {
				if (this.task.controller.failCount != 0) {
					this.task.controller.callback.updateStatus(this.task.controller.muteOffWarningIcon, false, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				} else {
					this.task.controller.callback.updateStatus(this.task.controller.muteOffIcon, false, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				}
			} else if (this.task.controller.pendingCount > 0 && this.task.controller.sentCount == 0) {
				if (this.task.controller.failCount != 0) {
					this.task.controller.callback.updateStatus(this.task.controller.muteOnWarningIcon, true, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				} else {
					this.task.controller.callback.updateStatus(this.task.controller.muteOnIcon, true, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				}
			} else if (this.task.controller.sentCount != 0 && this.task.controller.pendingCount != 0) {
				// Mixed answers always get a warning icon, even when nothing failed. A tie such as
				// 2 against 2 falls to the mute-off warning with false.
				if (this.task.controller.sentCount > this.task.controller.pendingCount) {
					this.task.controller.callback.updateStatus(this.task.controller.muteOffWarningIcon, false, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				} else if (this.task.controller.sentCount < this.task.controller.pendingCount) {
					this.task.controller.callback.updateStatus(this.task.controller.muteOnWarningIcon, true, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				} else {
					this.task.controller.callback.updateStatus(this.task.controller.muteOffWarningIcon, false, this.task.controller.pendingCount, this.task.controller.sentCount,
							this.task.controller.failCount);
				}
			} else if (this.task.controller.failCount == this.task.controller.items.size()) {
				this.task.controller.callback.updateStatus(null, true, this.task.controller.pendingCount, this.task.controller.sentCount, this.task.controller.failCount);
			}
		} catch (final Exception e) {
			HypervisorDao.showError(e, this.task.controller.main);
		}
	}
}
