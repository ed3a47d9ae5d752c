package fr.ralvedor.tms;

import java.awt.Cursor;

/**
 * Met a jour, sur le thread graphique, l'affichage de l'etat "occupe" de la fenetre principale :
 * le panneau en superposition et le curseur d'attente.
 */
final class BusyStateUpdater implements Runnable {
	private MainTMS tms;
	private boolean busy;

	BusyStateUpdater(MainTMS tms, boolean busy) {
		this.tms = tms;
		this.busy = busy;
	}

	@Override
	public final void run() {
		if (tms.getActionQueue() != null) {
			tms.getActionQueue().setVisible(busy);
		}
		tms.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
