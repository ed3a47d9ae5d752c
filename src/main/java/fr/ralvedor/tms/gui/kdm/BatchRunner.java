/*
 * Background job that starts one KdmWorker per tablet client of the main window and polls them
 * once a second until none reports running. It then shows the result dialog on the Swing event
 * thread and waits for it, and resets the progress task in finally whether or not the run failed.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import javax.swing.SwingUtilities;

final class BatchRunner implements Runnable {

	final KdmBatch batch;

	BatchRunner(KdmBatch batch) {
		this.batch = batch;
	}

	@Override
	public final void run() {
		try {
			batch.progress.startTask(500L, true, 0, null);
			batch.progress.setWorker(null, false);

			for (TabletWebServiceClient server : batch.window.getTabletClients()) {
				KdmWorker worker = new KdmWorker(batch.window, batch.progress, batch, server);

				worker.start();
				batch.workers.add(worker);
			}

			boolean alldone;

			// Poll until every worker has finished
			do {
				alldone = true;
				for (KdmWorker kdmWorker : batch.workers) {
					if (kdmWorker.isRunning()) {
						alldone = false;
						break;
					}
				}
				// The sleep follows the check, so even an empty worker list waits one second
				// before the result is shown.
				Thread.sleep(1000);
			} while (!alldone);

			SwingUtilities.invokeAndWait(new BatchResultNotifier(this));
		} catch (Exception e) {
			HypervisorDao.showError(e, batch.window);
		} finally {
			batch.progress.resetTask();
		}
	}

}
