/*
 * Runs one KdmWorker's fetch: it starts receiving from the server's start date, polls every 500
 * ms, cancels reception when the shared progress panel requests it, and adds the received count to
 * the batch. Clearing running in finally lets BatchRunner's poll end even after an error.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;

import java.util.Calendar;
import java.util.Date;

final class WorkerThread implements Runnable {

	private KdmWorker worker;

	WorkerThread(KdmWorker worker) {
		this.worker = worker;
	}

	@Override
	public final void run() {
		try {
			Date lastRequest = worker.server.getStartDate();

			Calendar when;

			when = Calendar.getInstance();
			when.setTime(lastRequest);
			worker.server.receiveKdm(when);

			boolean completed;

			do {
				Thread.sleep(500);

				if ((completed = !worker.server.isReceiveRunning()) || !worker.progress.isCancelRequested()) {
					continue;
				}

				completed = worker.server.cancelReceive();

			} while (!completed);

			worker.batch.addFoundCount(worker.server.getNumberKdmReceive());
		} catch (Exception e) {
			HypervisorDao.showError(e, worker.window);
		} finally {
			worker.running = false;
		}
	}
}
