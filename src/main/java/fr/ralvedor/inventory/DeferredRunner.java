package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;

/**
 * Tâche exécutée en arrière-plan pour le rafraîchissement.
 */
final class DeferredRunner implements Runnable {
	
	// Objet propriétaire de la tâche.
	private ServerRefresher refresher;
	
	/**
	 * Constructeur.
	 * @param refresher
	 */
	DeferredRunner(ServerRefresher refresher) {
		this.refresher = refresher;
	}
	
	/**
	 * Lance le rafraîchissement et signale les erreurs éventuelles.
	 */
	@Override
	public final void run() {
		// Exceptions from the refresh go to the shared handler instead of propagating out of
		// run().
		try {
			ServerRefresher.collectDiskSpaces(refresher);
		} catch (final Exception e) {
			MainTMS tms = refresher.tms;
			HypervisorDao.handleException(e, tms, false, null);
		}
	}
}
