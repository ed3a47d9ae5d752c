package fr.ralvedor.tms.gui.pilotage.calibration;

/** Tells the calibration dialog to reload once the measures are loaded. */
final class CalibrationRequestFinishedNotifier implements Runnable {

	/** Request runnable provided instance . */
	private CalibrationRequestRunnable runnable;

	/**
	 * Instantiates a new calibration request finished notifier.
	 * 
	 * @param runnable
	 *            Request runnable
	 */
	CalibrationRequestFinishedNotifier(CalibrationRequestRunnable runnable) {
		this.runnable = runnable;
	}

	/** Starts the runnable. */
	public final void run() {
		// Runs on the event dispatch thread. It is reached whether or not loading succeeded.
		runnable.request.listener.reload();
	}

}
