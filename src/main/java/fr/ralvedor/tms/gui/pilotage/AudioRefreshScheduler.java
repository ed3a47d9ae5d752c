package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;

/**
 * The Class AudioRefreshScheduler.
 *
 */
public final class AudioRefreshScheduler {
	
	/** The main TMS. */
	final MainTMS mainTMS;
	
	/** The last refresh time. */
	static long lastRefreshTime;
	
	/**
	 * Instantiates a new audio refresh scheduler.
	 *
	 * @param mainTMS
	 */
	public AudioRefreshScheduler(final MainTMS mainTMS) {
		// lastRefreshTime is static, so every scheduler shares one rate limit. It starts at 0, so
		// the first run always passes the one-minute gate.
		this.mainTMS = mainTMS;
	}
	
	/**
	 * Start.
	 */
	public final void start() {
		final AudioRefreshTask refreshTask = new AudioRefreshTask(this);
		final Thread thread = new Thread(refreshTask);
		// The refresh runs on its own thread, so start() never blocks the caller.
		thread.start();
	}
}
