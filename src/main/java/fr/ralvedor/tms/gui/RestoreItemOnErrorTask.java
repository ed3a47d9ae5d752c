package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.modele.TmsModelFacade;

/**
 * Tâche de restauration du tms en cas d'erreur sur le panneau du menu principal.
 */
final class RestoreItemOnErrorTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     * @param selected Tms par défaut.
     */
    RestoreItemOnErrorTask(final ItemSelectionTask task, final TmsModelFacade selected) {
        this.task = task;
        this.item = selected;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Run through invokeAndWait, so the restored model is shown before the combo selection is
        // reset.
        task.mainPanel.updateForItem(this.item);
    }

    /**
     * Tâche en cours.
     */
    private ItemSelectionTask task;

    /**
     * Tms par défaut.
     */
    private TmsModelFacade item;

}
