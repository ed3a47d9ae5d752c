package fr.ralvedor.tms.gui.pilotage.calibration;

/** Warns calibration dialog that calibration has finished. */
final class CalibrationFinishedNotifier implements Runnable {

	/** Calibration job runnable. */
	private CalibrationRunnable task;

	/**
	 * Instantiates a new calibration finished notifier.
	 * 
	 * @param calibrationRunnable
	 *            Calibration job instance
	 */
	CalibrationFinishedNotifier(CalibrationRunnable calibrationRunnable) {
		task = calibrationRunnable;
	}

	/** Starts the notifier. */
	public final void run() {
		// Runs on the event dispatch thread through invokeLater. The job's listener must not be
		// null.
		task.owner.listener.initialize();
	}

}
