package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.awt.Graphics;
import java.awt.image.BufferStrategy;

/**
 * Rendu actif de l'afficheur plein ecran exclusif : a chaque image, le panneau de la salle est
 * dessine dans le tampon arriere puis montre. L'etat de lecture de la salle est relu en base a
 * l'intervalle configure, comme pour l'afficheur fenetre.
 */
final class FseRenderLoop implements Runnable {
	private AfficheurSalleFSE afficheur;

	FseRenderLoop(AfficheurSalleFSE afficheurSalleFSE) {
		this.afficheur = afficheurSalleFSE;
	}

	@Override
	public final void run() {
		long lastLoad = System.currentTimeMillis();
		while (true) {
			try {
				// The poll interval is read on every frame, so a changed setting applies at once.
				if (System.currentTimeMillis() - lastLoad >= ConfigSettings.getDisplayDbPollSleep()) {
					lastLoad = System.currentTimeMillis();
					afficheur.database.loadSalle(afficheur.salleInfo);
				}
				BufferStrategy strategy = afficheur.bufferStrategy;
				// The contents of the buffer can be lost (mode change, another window); the frame
				// is drawn again until it is shown intact.
				do {
					do {
						Graphics g = strategy.getDrawGraphics();
						try {
							afficheur.contentPane.paint(g);
						} finally {
							g.dispose();
						}
					} while (strategy.contentsRestored());
					strategy.show();
				} while (strategy.contentsLost());
			} catch (Exception e) {
				HypervisorDao.handleException(e, null, false, null);
			}
			try {
				Thread.sleep(1000L / Math.max(1, ConfigSettings.getScrollFps()));
			} catch (InterruptedException e) {
				HypervisorDao.handleException(e, null, false, null);
			}
		}
	}
}
