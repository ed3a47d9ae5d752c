package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import javax.swing.SwingUtilities;

/** The Class CalibrationRequestRunnable. */
final class CalibrationRequestRunnable implements Runnable {

	/** The request. */
	final CalibrationRequest request;

	/**
	 * Instantiates a new calibration request runnable.
	 * 
	 * @param request
	 *            the request
	 */
	CalibrationRequestRunnable(CalibrationRequest request) {
		this.request = request;
	}

	/** Reloads the calibration measures of the room. */
	public final void run() {
		try {
			request.progressReporter.startTask(0, true, 0, null);
			((TabletWebServiceClient) request.app.getModel()).loadCalibrationMeasures(request.session);
		} catch (Exception _ex) {
			HypervisorDao.showError(_ex, request.app);
		} finally {
			// The reset and the reload are in finally, so the dialog reloads even when loading the
			// measures fails.
			request.progressReporter.resetTask();
			// The dialog reload is queued onto the event dispatch thread.
			SwingUtilities.invokeLater(new CalibrationRequestFinishedNotifier(this));
		}
	}

}
