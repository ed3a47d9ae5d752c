package fr.ralvedor.inventory;

import fr.ralvedor.tms.MainTMS;

/**
 * Rafraîchit périodiquement la vue à l'aide d'un thread.
 */
public final class PeriodicRefresher {
	// Fenêtre principale
	MainTMS tms;
	
	// Délai entre les rafraîchissements.
	long delay = 1800000;
	// Boolean d'arrêt de thread.
	boolean stopped = false;
	// Premier appel
	boolean firstRun = true;
	// Thread qui réexécute le rafraîchissement en fonction du délai.
	private Thread thread;
	
	/**
	 * Constructeur.
	 * @param MainTMS tms
	 */
	public PeriodicRefresher(MainTMS tms) {
		this.tms = tms;
	}
	
	/**
	 * Lance le thread qui servira à automatiser la resynchronisation des vues.
	 */
	public final void start() {
		// Each call starts a new thread that reads this object's delay and stop flags.
		final RefresherRunnable runnable = new RefresherRunnable(this);
		thread = new Thread(runnable);
		thread.start();
	}
	
	public final void requestStop(final boolean forExit) {
		// The loop checks this flag only after its current sleep, so it can take up to 1800000 ms
		// (30 min) to stop.
		stopped = true;
	}
}
