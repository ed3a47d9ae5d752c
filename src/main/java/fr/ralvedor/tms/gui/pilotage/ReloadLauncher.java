package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;

/**
 * The Class ReloadLauncher.
 *
 */
public final class ReloadLauncher {
	
	/** The model. */
	Salle model;
	
	/** The main TMS. */
	MainTMS mainTMS;

	/**
	 * Instantiates a new reload launcher.
	 *
	 * @param model
	 * @param mainTMS
	 */
	public ReloadLauncher(final Salle model, final MainTMS mainTMS) {
		this.model = model;
		this.mainTMS = mainTMS;
	}

	/**
	 * Start.
	 */
	public final void start() {
		final ReloadTask reloadTask = new ReloadTask(this);
		final Thread reloadThread = new Thread(reloadTask);
		// The reload runs off the calling thread because it queries the server and the projector.
		reloadThread.start();
	}
}
