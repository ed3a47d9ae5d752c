package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/**
 * Runs the KDM join in a background thread with a progress status.
 *
 */
public final class AsyncJoiner {
	MainTMS tms;
	KdmManagerPanel controller;
	ProgressPanel progress;
	boolean modal;
	public AsyncJoiner(MainTMS tms, KdmManagerPanel controller,
			ProgressPanel progress, boolean modal) {
		this.tms = tms; this.controller = controller;
		this.progress = progress; this.modal = modal;
	}
	/**
	 * Start a new thread
	 */
	public final void start() {
		// Each call starts a new thread. The worker reads tms, controller, progress and modal from
		// this object.
		JoinWorker worker = new JoinWorker(this);
		Thread th = new Thread(worker);
		th.start();
	}
}
