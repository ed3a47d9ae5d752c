/*
 * Refresh loop on the overlay's own thread: while the running flag is set, it loads a snapshot,
 * queues the image and header updates on the Swing event thread, then sleeps for the configured
 * interval.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.modele.ConfigSettings;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Boucle de rechargement des instantanes d'un MediaOverlayPanel, tant qu'il est actif.
 */
final class OverlayContainer implements Runnable {
	final MediaOverlayPanel overlay;

	OverlayContainer(MediaOverlayPanel overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		while (overlay.running) {
			ImageIcon icon = null;
			try {
				icon = overlay.loadSnapshot();
			} catch (Exception e) {
				LogManager.logError(e, "instantane de la salle");
			}
			SwingUtilities.invokeLater(new MediaViewUpdate(this, icon));
			SwingUtilities.invokeLater(new RefreshTask(overlay));
			try {
				Thread.sleep(ConfigSettings.getIpCameraSleep());
			} catch (InterruptedException e) {
				// stopRefresh interrupts the sleep, which ends the loop at once.
				return;
			}
		}
	}
}
