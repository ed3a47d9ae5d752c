/*
 * Background job that asks the window's model to receive KDMs from the request date, polls it
 * every 500 ms until reception ends, then shows the count through ScheduledResultNotifier on the
 * event thread and waits for the dialog. Errors are shown to the user and the progress task is
 * reset either way.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import javax.swing.SwingUtilities;

final class ScheduledRunner implements Runnable {

	final ScheduledRequest request;

	ScheduledRunner(ScheduledRequest request) {
		this.request = request;
	}

	@Override
	public final void run() {
		try {
			request.progress.startTask(500L, true, 0, null);
			request.progress.setWorker(null, false);
			((TabletWebServiceClient) request.window.getModel()).receiveKdm(request.date);

			boolean completed;

			do {
				Thread.sleep(500);

				// The loop keeps waiting while reception runs and no cancel is asked; once cancel
				// is asked, it ends only when cancelReceive returns true.
				if ((completed = !((TabletWebServiceClient) request.window.getModel()).isReceiveRunning())
						|| !request.progress.isCancelRequested()) {
					continue;
				}

				completed = ((TabletWebServiceClient) request.window.getModel()).cancelReceive();

			} while (!completed);

			int count = ((TabletWebServiceClient) request.window.getModel()).getNumberKdmReceive();

			SwingUtilities.invokeAndWait(new ScheduledResultNotifier(this, count));
		} catch (Exception e) {
			HypervisorDao.showError(e, request.window);
		} finally {
			request.progress.resetTask();
		}
	}
}
