package fr.ralvedor.tms.gui;

/**
 * Tâche de réinitialisation de l'icône de notification.
 */
final class IconShowTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     */
    IconShowTask(final IconBlinkTask task) {
        // Reads defaultIcon when it runs, so a badge change made by NotificationBadgeTask appears
        // from the next blink. A null icon keeps the label blank.
        this.blinker = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {

        // Restaure l'icône de la pastille:
        this.blinker.mainPanel.notificationLabel.setIcon(this.blinker.mainPanel.defaultIcon);

    }

    /**
     * Tâche en cours.
     */
    private IconBlinkTask blinker;

}
