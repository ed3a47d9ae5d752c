/*
 * Wraps the panel's disposeProgress call as a Runnable task so callers can schedule it.
 */
package fr.ralvedor.tms.util.progress;

final class DisposeProgressTask implements Runnable {

	private ProgressPanel panel;

	DisposeProgressTask(ProgressPanel panel) {
		this.panel = panel;
	}


	public final void run() {
		panel.disposeProgress();
	}
}
