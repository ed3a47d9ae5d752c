package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the playlist sync on a java.util.Timer, first with no delay and then every syncIntervalMs
 * (1000 * 60 * 60 = 3,600,000 ms).
 */
public final class ScreeningSync {
	MainTMS tms;
	/**
	 * Intervalle de la mise à jour des projections, en millisecondes
	 */
	private long syncIntervalMs = 1000 * 60 * 60; // une fois par heure
	ArrayList<Salle> screenings;
	TmsModelFacade dataStore;
	/**
	 * Vrai tant que la première synchronisation n'a pas eu lieu
	 */
	boolean firstRun = true;
	boolean running = false;
	private TimerTask task;
	private Timer timer;

	/**
	 * Indique si une synchronisation forcée est demandée
	 */
	boolean forced = false;

	public ScreeningSync(MainTMS tms) {
		this.tms = tms;
		screenings = tms.getRooms();
		dataStore = HypervisorDao.loadCinema(tms.getDatabase());
	}

	public final void start() {
		task = new ScreeningSyncTask(this);
		timer = new Timer();
		timer.schedule(task, 0, syncIntervalMs);
	}

	/**
	 * Redémarre le timer et relance immédiatement une synchronisation
	 */
	public final void restart(boolean triggered) {
		// pas de redémarrage pendant une synchronisation en cours
		if (!running) {
			// task and timer stay null until start() has run, so restart does nothing before that.
			if (task != null && timer != null) {
				this.forced = triggered;
				task.cancel();
				timer.purge();
				timer.cancel();
				// A cancelled TimerTask cannot be scheduled again, so start() builds a new task
				// and timer.
				start();
			}
		}
	}
}
