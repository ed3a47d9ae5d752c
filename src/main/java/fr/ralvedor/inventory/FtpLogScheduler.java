package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Télécharge régulièrement les fichiers de logs demandés sur un serveur ftp.
 */
public final class FtpLogScheduler {
	// Fenêtre principale
	final MainTMS tms;
	// Délai écoulé entre chaque synchronisation automatique.
	private final long interval = ConfigSettings.getAutoContentRefreshSleep() * 3600000;
	// Emplacement des logs.
	final String logDir = ConfigSettings.getKdmFolder();
	// Éléments dont le premier fournit le répertoire de requêtes.
	private final ArrayList<Salle> items;
	// Première exécution avec délai 
	boolean firstRun = true;
	// Le nom de répertoire à analyser.
	String requestDir = null;


	/**
	 * Constructeur.
	 * @param MainTMS tms
	 * @param ArrayList items
	 */
	public FtpLogScheduler(MainTMS tms, ArrayList<Salle> items) {
		this.tms = tms;
		this.items = items;
	}
	
	/**
	 * Lance le scan à intervalle régulier.
	 */
	public final void start() {
		// 1 = 3600000 ms.
		if (interval == 0) {
			// Interval 0 disables log fetching entirely.
			return;
		}
		try {
			boolean mediavision = false;
			ArrayList<ItemDetails> itemsData = tms.getModel().getItemDetails();
			// Fetching starts only if at least one item's type has the expected manager name.
			for (final ItemDetails itemData : itemsData) {
				final String managerName = itemData.getType().getName();
				mediavision = mediavision || "M\u00e9diavision".equals(managerName);
			}
			if (!mediavision) {
				return;
			}
			// Only the first item's secondary label names the remote request directory; an empty
			// list throws here.
			final Salle salle = items.get(0);
			requestDir = salle.getSecondaryLabel();
			if (requestDir == null || "".equals(requestDir)) {
				return;
			}
		} catch (final Exception e) {
			HypervisorDao.handleException(e, tms, false, null);
			return;
		}
		// The timer is not kept, so nothing in this class can cancel it.
		final Timer timer = new Timer();
		// Launch now, and repeat each interval.
		timer.schedule(new FtpLogFetchTask(this), 0, interval);
	}
}
