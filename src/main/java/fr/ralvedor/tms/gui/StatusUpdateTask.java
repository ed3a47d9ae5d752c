package fr.ralvedor.tms.gui;

/**
 * Tâche de mise à jour de l'heure dans le panel du menu principal.
 */
final class StatusUpdateTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     */
    StatusUpdateTask(final StatusPollingTask task) {
        this.poller = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Runs on the event thread and shows the value the poller holds when it runs, not the one
        // it held when the update was queued.
        this.poller.mainPanel.clockLabel.setText(this.poller.lastStatus);
    }

    /**
     * Tâche en cours.
     */
    private StatusPollingTask poller;
}
