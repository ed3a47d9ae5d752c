package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Tâche de clignotement de la pastille de notification.
 */
final class IconBlinkTask implements Runnable {

    /**
     * Constructeur.
     * @param panel Panel à animer.
     */
    IconBlinkTask(final MainMenuPanel panel) {
        this.mainPanel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Boucle à l'infini:
        while (true) {

            // Temporise avec un peu de délai:
            sleep(DELAY);

            // En thread sureté, retire l'icône:
            try {
                // Blocks until the event thread has removed the icon, so each phase lasts the full
                // 500 ms. Any failure is ignored and blinking continues.
                SwingUtilities.invokeAndWait(new IconHideTask(this));
            } catch (Exception e) {
                // Ne rien faire.
            }

            // Temporise à nouveau:
            sleep(DELAY);

            // En thread sureté, restaure l'image:
            try {
                // One blink cycle takes 1000 ms: 500 ms hidden, then 500 ms shown.
                SwingUtilities.invokeAndWait(new IconShowTask(this));
            } catch (Exception e) {
                // Ne rien faire.
            }

        }

    }

    /**
     * Met en attente le thread en cours pendant le délai de clignotement.
     * @param delay Délai demandé (ignoré, le délai de clignotement est toujours utilisé).
     */
    private static void sleep(final long delay) {

        // Temporise avec un poil de patience:
        try {
            // Always waits DELAY, whatever argument is passed. An interrupt goes to
            // handleException and does not stop the loop.
            Thread.sleep(DELAY);
        } catch (InterruptedException ex) {
            HypervisorDao.handleException(ex, (Component) null, false, null);
        }

    }

    /**
     * Panel à interroger.
     */
    final MainMenuPanel mainPanel;

    /**
     * Délai d'attente (en milisecondes) entre les clignotements.
     */
    private static final int DELAY = 500;

}
