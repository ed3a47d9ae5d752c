package fr.ralvedor.afficheur;

/**
 * Builds the display configuration window on the event thread.
 */
final class StartupRunnable implements Runnable {

	@Override
	public final void run() {
		new AfficheurConfiguration();
	}
}
