package fr.ralvedor.tms.clientHypervisor.content;

import java.util.TimerTask;

/**
 * A timer task that passes each tick to access$1100 on its ContentSynchronizer.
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
		ContentSynchronizer.access$1100(owner);
	}
}
