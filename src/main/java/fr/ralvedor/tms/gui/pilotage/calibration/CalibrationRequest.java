package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/** The Class CalibrationRequest. */
public final class CalibrationRequest {

	/** The progress reporter. */
	ProgressPanel progressReporter;

	/** The TMS main app instance. */
	MainTMS app;

	/** The target room instance. */
	Salle session;

	/** The listener. */
	CalibrationDialog2 listener;

	/**
	 * Instantiates a new calibration request.
	 * 
	 * @param progressBar
	 *            The progress bar
	 * @param app
	 *            The TMS main app instance
	 * @param listener
	 *            The calibration dialog instance
	 * @param session
	 *            The target room instance
	 */
	public CalibrationRequest(ProgressPanel progressBar, MainTMS app, CalibrationDialog2 listener, Salle session) {
		// This is a plain holder with no null checks. CalibrationRequestRunnable and its notifier
		// dereference all four fields.
		this.progressReporter = progressBar;
		this.app = app;
		this.session = session;
		this.listener = listener;
	}

}
