package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.outils.Outils;

/**
 * Classe de mise a jour de l'horloge de l'afficheur
 */
final class ClockUpdater2 implements Runnable {
    // Afficheur panel
    private AfficheurPanel panel;

    /**
     * Constructeur de classe
     *
     * @param panel valeur du panel afficheur
     */
    ClockUpdater2(AfficheurPanel panel) {
        this.panel = panel;
    }

    /**
     * Mise a jour de l'horloge de l'afficheur chaque seconde
     */
    @Override
    public final void run() {
        // The loop never exits, and an interrupt is handled and ignored, so interrupting the
        // thread does not stop it.
        while (true) {
            // This reaches clockLabel directly, which relies on its package-private access.
            panel.clockLabel.setText(Outils.currentTimeString());
            long seconds = 1000;
            try {
                Thread.sleep(seconds);
            } catch (final InterruptedException ex) {

                HypervisorDao.handleException(ex, null, false, null);
            }
        }
    }
}
