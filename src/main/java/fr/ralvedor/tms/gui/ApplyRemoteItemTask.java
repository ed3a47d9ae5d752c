package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.modele.TmsModelFacade;

/**
 * Tâche de mise à jour du menu principal à partir d'un modèle distant.
 */
final class ApplyRemoteItemTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     * @param selected Tms sélectionné.
     */
    ApplyRemoteItemTask(final ItemSelectionTask task, final TmsModelFacade selected) {
        this.task = task;
        this.item = selected;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Run through invokeAndWait, before the remote client is registered and synchronized.
        this.task.mainPanel.updateForItem(this.item);
    }

    /**
     * Tâche en cours.
     */
    private ItemSelectionTask task;

    /**
     * Tms sélectionné.
     */
    private TmsModelFacade item;

}
