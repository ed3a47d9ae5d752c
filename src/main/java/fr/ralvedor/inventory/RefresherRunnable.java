/*
 * Runs on the thread started by PeriodicRefresher. It waits 600000 ms once, then loops. On each
 * pass, while the model is a tablet client, it reloads its lists, rebuilds the rows and refreshes
 * the view, then sleeps for delay.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.dialogs2.RowBuilder;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

/**
 * Classe de synchronisation (appelée par l'objet externe thread).
 */
final class RefresherRunnable implements Runnable {
	// Objet qui possède le thread.
	private PeriodicRefresher refresher;
	
	/**
	 * Constructeur.
	 * @param PeriodicRefresher h
	 */
	RefresherRunnable(PeriodicRefresher h) {
		refresher = h;
	}
	
	/**
	 * Actualise la vue de manière régulière.
	 */
	@Override
	public final void run() {
		if (refresher.firstRun) {
			try {
				Thread.sleep(600000);
			} catch (final Exception e) {
				MainTMS tms = refresher.tms;
				HypervisorDao.handleException(e, tms, false, null);
			}
			refresher.firstRun = false;
		}
		// stopped is checked only after the sleep. So at least one pass always runs, and a stop
		// request takes effect up to one delay later.
		do {
			if (refresher.tms.getModel() instanceof TabletWebServiceClient) {
				((TabletWebServiceClient) refresher.tms.getModel()).refreshLists();
				new RowBuilder().buildForTarget(null, refresher.tms, true, true, true, true, true, true, true);
				refresher.tms.refreshView();
			}
			try {
				Thread.sleep(refresher.delay);
			} catch (final Exception e) {
				MainTMS tms = refresher.tms;
				HypervisorDao.handleException(e, tms, false, null);
			}
		} while (!refresher.stopped);
	}
}
