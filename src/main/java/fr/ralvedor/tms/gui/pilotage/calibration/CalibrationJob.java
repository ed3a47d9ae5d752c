package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/**
 * The Class CalibrationJob.
 * 
 */
public final class CalibrationJob {

	/** App instance. */
	final MainTMS app;
	/** Progress panel UI component. */
	final ProgressPanel progressReporter;
	/** Calibration thread instance. */
	private Thread thread;
	/** Room instance. */
	final Salle session;
	/** Calibration source. */
	final CalibrationAction source;
	/** Name of the target channel. */
	final String targetName;
	/** Server used for the measure, resolved from the room channels when null. */
	BinaryValue server;
	/** Calibration panel relative. */
	CalibrationDialog2 listener;

	/**
	 * Instantiates a new calibration job.
	 * 
	 * @param app
	 *            TMS Main App
	 * @param progressBar
	 *            Progress bar
	 * @param s
	 *            Calibrated Action Instance
	 * @param cd
	 *            Calibration Dialog
	 * @param salle
	 *            Calibrated Room Instance
	 * @param targetName
	 *            Name of the target channel
	 * @param server
	 *            not used; the server is resolved when the job runs
	 */
	public CalibrationJob(MainTMS app, ProgressPanel progressBar, CalibrationAction s, CalibrationDialog2 cd, Salle salle, String targetName, BinaryValue server) {
		super();
		this.app = app;
		this.progressReporter = progressBar;
		this.session = salle;
		this.source = s;
		this.targetName = targetName;
		// The server argument is always discarded. The field starts null, so CalibrationRunnable
		// resolves it from the room channels by targetName.
		this.server = null;
		this.listener = cd;
	}

	/** Starts the calibration job process. */
	public final void start() {
		// The runnable reads this job's fields and may assign server from the worker thread.
		Runnable dialogueReception = new CalibrationRunnable(this);
		// Each call starts a new thread, and the field keeps only the latest one.
		thread = new Thread(dialogueReception);
		thread.start();
	}

}
