/*
 * Runs on a background thread for a JoinRequest. It starts the model's KDM list thread, polls
 * until that ends or cancel is requested, stores the model's KDMs in request.items, and posts
 * JoinCinemaTask to the Swing thread. The progress task is reset whether it succeeds or fails.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import javax.swing.SwingUtilities;

/**
 * KDM join thread with cancellable progress
 *
 */
final class ReportWorker implements Runnable {
	final JoinRequest request;
	ReportWorker(JoinRequest request) {
		this.request = request;
	}
	@Override
	public void run() {
		try {
			request.controller.initLists();
			request.progress.startTask(500,
					true, 0, null);
			((TabletWebServiceClient)request.tms.getModel()).startKdmListThread();
			boolean running;
			do {
				// The first check comes after one sleep, and cancelling only stops the waiting;
				// the KDMs are still read.
				Thread.sleep(ConfigSettings.getRemoteQuerySleep());
				running = ((TabletWebServiceClient)request.tms.getModel()).isKdmListRunning();
			} while (!request.progress.isCancelRequested() && running);
			request.items = request.tms.getModel().getKdms(request.tms);
			SwingUtilities.invokeLater(new JoinCinemaTask(this));
		} catch (Exception e) {
			HypervisorDao.showError(e, request.tms);
		} finally {
			request.progress.resetTask();
		}
	}
}
