package fr.ralvedor.inventory;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

/**
 * Synchronise toutes les playlists avec leur base locale.
 */
public final class SyncLauncher {
	// Fenêtre principale
	MainTMS tms;
	// Délai de synchronisation automatique ; 0 la désactive.
	private long interval = ConfigSettings.getAutoContentRefreshSleep() * 3600000;
	// Accès aux données de package.
	CentralCinemaModel store;
	// Clients des TMS distants.
	ArrayList<TabletWebServiceClient> clients;
	// Le client cible.
	TabletWebServiceClient target = null;
	// Monitor pour le travail en cours
	ProgressPanel monitor;
	
	/**
	 * Constructeur.
	 * @param MainTMS tms
	 * @param ProgressPanel monitor
	 * @param CentralCinemaModel store
	 * @param TabletWebServiceClient target
	 */
	public SyncLauncher(MainTMS tms, ProgressPanel monitor, CentralCinemaModel store, TabletWebServiceClient target) {
		this.tms = tms;
		clients = tms.getTabletClients();
		this.store = store;
		// Null means every connected client is synchronised; otherwise only the client equal to
		// this one.
		this.target = target;
		this.monitor = monitor;
	}
	
	/**
	 * Lance la synchronisation de l'inventaire des playlists dans un thread séparé.
	 */
	public final void start() {
		// 1 = 3600000 ms.
		if (interval == 0) {
			// Interval 0 disables automatic sync, and this one-shot launch is skipped as well,
			// even for a single target.
			return;
		}
		final SyncRunnable runnable = new SyncRunnable(this);
		// Each start spawns a new thread, which can run alongside earlier ones.
		final Thread thread = new Thread(runnable);
		thread.start();
	}
	
}
