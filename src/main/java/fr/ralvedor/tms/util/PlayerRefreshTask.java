package fr.ralvedor.tms.util;

/**
 * Queued by PlayerPanel.update on each change of its Salle; refreshes the labels on the event
 * thread.
 */
final class PlayerRefreshTask implements Runnable {
	private PlayerPanel panel;

	PlayerRefreshTask(PlayerPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		PlayerPanel.refreshLabels(panel);
	}
}
