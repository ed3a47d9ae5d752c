/*
 * Event-thread step after SuppressionCollectTask: passes the owner's three result lists to the
 * panel's setSelectedItems, whether or not collection succeeded.
 */
package fr.ralvedor.tms.gui.suppression;

final class SuppressionShowTask implements Runnable {
	private SuppressionCollectTask collectTask;

	SuppressionShowTask(SuppressionCollectTask collectTask) {
		this.collectTask = collectTask;
	}

	@Override
	public final void run() {
		collectTask.owner.source.setSelectedItems(
				collectTask.owner.servers, collectTask.owner.groups, collectTask.owner.devices);
	}

}
