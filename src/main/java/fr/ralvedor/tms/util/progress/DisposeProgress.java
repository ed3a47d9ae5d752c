/*
 * Wraps the panel's disposeProgress call in a Runnable so it can be queued.
 */
package fr.ralvedor.tms.util.progress;

final class DisposeProgress implements Runnable {

	private ProgressPanel panel;

	DisposeProgress(ProgressPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		panel.disposeProgress();
	}
}
