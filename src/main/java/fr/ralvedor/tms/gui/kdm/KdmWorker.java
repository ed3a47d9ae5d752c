/*
 * Wraps one tablet client in a batch: start launches a WorkerThread that fetches that server's
 * KDMs and adds the count to the shared KdmBatch, while BatchRunner polls isRunning.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.progress.ProgressPanel;

public final class KdmWorker {

	MainTMS window;

	KdmBatch batch;

	TabletWebServiceClient server;

	ProgressPanel progress;

	boolean running = false;

	public KdmWorker(MainTMS window, ProgressPanel progress, KdmBatch batch, TabletWebServiceClient server) {
		this.window = window;
		this.batch = batch;
		this.server = server;
		this.progress = progress;
	}

	public final void start() {
		Thread thread;
		WorkerThread start;

		// Set before the thread starts so a poll cannot see the worker as finished before it
		// began; WorkerThread clears it in finally.
		this.running = true;
		thread = new Thread((start = new WorkerThread(this)));
		thread.start();
	}

	public final boolean isRunning() {
		return this.running;
	}
}
