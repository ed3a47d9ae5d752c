package fr.ralvedor.tms.clientHypervisor.content;

import java.util.TimerTask;

/**
 * A timer task that passes each tick to refresh on its ContentSynchronizer.
 */
final class RefreshTask extends TimerTask {
	private ContentSynchronizer owner;

	RefreshTask(ContentSynchronizer o) {
		this.owner = o;
	}

	/**
	 * Method run
	 * 
	 */
	@Override
	public final void run() {
		ContentSynchronizer.refresh(owner);
	}
}
