package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.modele.TmsModelFacade;

/**
 * Tâche de mise à jour du menu principal après la désignation d'un item.
 */
final class ApplyItemTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     * @param selected Tms sélectionné.
     */
    ApplyItemTask(final ItemSelectionTask task, final TmsModelFacade selected) {
        this.task = task;
        this.item = selected;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Run through invokeAndWait, so the selection task waits until updateForItem has finished
        // before going on.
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
