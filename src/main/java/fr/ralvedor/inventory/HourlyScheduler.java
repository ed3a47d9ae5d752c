package fr.ralvedor.inventory;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Synchronise régulièrement toutes les playlists avec leur base locale.
 */
public final class HourlyScheduler {
	// Fenêtre principale
	MainTMS tms;
	// Délai écoulé entre chaque synchronisation automatique.
	private long interval = ConfigSettings.getAutoContentRefreshSleep() * 3600000;
	// Clients des TMS distants.
	ArrayList<TabletWebServiceClient> clients;
	// Accès aux données de package.
	CentralCinemaModel store;
	// Timer de synchronisation.
	private Timer timer;
	
	/**
	 * Constructeur.
	 * @param MainTMS tms
	 * @param CentralCinemaModel store
	 */
	public HourlyScheduler(MainTMS tms, CentralCinemaModel store) {
		this.tms = tms;
		// The task reads this field on every run rather than asking the window again.
		clients = tms.getTabletClients();
		this.store = store;
	}
	
	/**
	 * Lance le timer qui servira à automatiser la resynchronisation des playlists.
	 */
	public final void start() {
		// 1 = 3600000 ms.
		if (interval == 0) {
			return;
		}
		timer = new Timer();
		// The first run starts immediately, then repeats every interval; a setting of 2 gives 2 ×
		// 3600000 = 7200000 ms.
		timer.schedule(new PlaylistSyncTask(this), 0, interval);
	}
	
	/**
	 * Arrête la synchro.
	 */
	public final void stop() {
		try {
			// Exceptions are ignored, so calling stop before start, or after start returned early
			// with interval 0, does nothing.
			timer.cancel();
		} catch (final Exception ex) {
		}
	}
}
