package fr.ralvedor.tms;

import java.util.Timer;

/**
 * Envoie periodiquement a TrailerData les bandes-annonces diffusees avant chaque seance.
 */
public final class TrailerDataSync {
	MainTMS mainTms;
	String theatreId;
	String theatreName;
	String url;
	/** Delai en millisecondes entre deux envois. */
	private long period = 60000L;
	private Timer timer;

	public TrailerDataSync(MainTMS mainTms, String theatreId, String theatreName, String url) {
		this.mainTms = mainTms;
		this.theatreId = theatreId;
		this.theatreName = theatreName;
		this.url = url;
	}

	/**
	 * Runs at once, then every minute.
	 */
	public final void start() {
		timer = new Timer();
		timer.schedule(new TrailerDataSendTask(this), 0, period);
	}

	public final void stop() {
		if (timer != null) {
			timer.cancel();
		}
	}
}
