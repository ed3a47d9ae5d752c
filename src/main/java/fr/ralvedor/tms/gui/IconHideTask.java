package fr.ralvedor.tms.gui;

/**
 * Tâche de nullification de l'icône de notification.
 */
final class IconHideTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     */
    IconHideTask(final IconBlinkTask task) {
        // Run on the event thread by IconBlinkTask. The label stays visible but shows no icon.
        this.blinker = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Cache l'icône:
        this.blinker.mainPanel.notificationLabel.setIcon(null);

    }

    /**
     * Tâche en cours.
     */
    private IconBlinkTask blinker;

}
