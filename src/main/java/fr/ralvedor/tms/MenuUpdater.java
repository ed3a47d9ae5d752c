package fr.ralvedor.tms;

/**
 * Met a jour les menus principaux d'apres le modele courant, sur le thread graphique.
 */
final class MenuUpdater implements Runnable {
	private MainTMS tms;

	MenuUpdater(MainTMS tms) {
		this.tms = tms;
	}

	@Override
	public final void run() {
		if (tms.getMenuPanel() == null) {
			return;
		}
		tms.getMenuPanel().updateForItem(tms.getModel());
		tms.getMenuPanel().updateShutdownButton();
	}
}
