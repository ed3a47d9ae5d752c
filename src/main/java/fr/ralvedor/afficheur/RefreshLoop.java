package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

/**
 * Relit en base, a intervalle regulier, l'etat de lecture de la salle affichee ; la salle previent
 * alors le panneau, qui se redessine.
 */
final class RefreshLoop implements Runnable {
	private AfficheurSalle afficheur;

	RefreshLoop(AfficheurSalle afficheurSalle) {
		this.afficheur = afficheurSalle;
	}

	@Override
	public final void run() {
		while (true) {
			// Read on every pass, so a changed poll interval applies from the next cycle.
			long sleep = ConfigSettings.getDisplayDbPollSleep();
			try {
				Thread.sleep(sleep);
			} catch (InterruptedException ex) {
				HypervisorDao.handleException(ex, null, false, null);
			}
			afficheur.database.loadSalle(afficheur.salleInfo);
		}
	}
}
