package fr.ralvedor.tms.gui.countdown;

/**
 * Tache appliquant la rotation automatique apres un delai fonction du nombre
 * de salles.
 * 
 */
final class StartupRefreshTask implements Runnable {
	private SupervisionPanel panel;

	StartupRefreshTask(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void run() {
		// delai proportionnel au nombre de salles avant d'appliquer la rotation
		try {
			// Waits one second per room plus one, e.g. 6 s for 5 rooms; an interruption only
			// shortens the wait.
			Thread.sleep(1000 * (panel.rooms.size() + 1));
		} catch (Exception ex) {
		}

		// Reapplies the configured flag, which starts the timer if rotation is on.
		panel.setAutoSlide(panel.autoSlide);
	}
}
