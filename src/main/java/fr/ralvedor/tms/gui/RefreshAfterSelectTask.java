package fr.ralvedor.tms.gui;

/**
 * Tâche de rafraichissement du panel après sélection d'un tms.
 */
final class RefreshAfterSelectTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     */
    RefreshAfterSelectTask(final ItemSelectionTask task) {
        this.task = task;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Runs after the account has been restored or left cleared, and before any tms change
        // notification.
        this.task.mainPanel.mainTms.refreshView();
    }

    /**
     * Tâche en cours.
     */
    private ItemSelectionTask task;

}
