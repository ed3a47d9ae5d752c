package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Tâche de rafraichissement de l'heure.
 */
final class StatusPollingTask implements Runnable {

    /**
     * Constructeur.
     * @param panel Panel à interroger.
     */
    StatusPollingTask(final MainMenuPanel panel) {
        this.mainPanel = panel;
        // Starts empty, so the first non-empty time that is read triggers a label update.
        this.lastStatus = "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Boucle à l'infini:
        while (true) {

            // Récupère l'heure courante:
            final String currentTime = HypervisorDao.currentTimeString();

            // Si l'heure est différente de celle en cache:
            if (!this.lastStatus.equals(currentTime)) {

                // Mémorise l'heure courante:
                this.lastStatus = currentTime;

                // Met à jour le rendu du label:
                SwingUtilities.invokeLater(new StatusUpdateTask(this));

            }

            // Temporise avec un peu de délai:
            try {
                // Polls once per second, and the label is refreshed only when the returned string
                // changes. An interrupt is passed to handleException and the loop goes on.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                HypervisorDao.handleException(ex, (Component) null, false, null);
            }

        }

    }

    /**
     * Dernier calcul d'affichage d'heure.
     */
    String lastStatus;

    /**
     * Panel à interroger.
     */
    final MainMenuPanel mainPanel;

}
