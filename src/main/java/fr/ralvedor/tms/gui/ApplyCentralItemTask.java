package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.modele.CentralCinemaModel;

/**
 * Tâche de mise à jour du menu principal après la désignation d'un modèle de cinéma central.
 */
final class ApplyCentralItemTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     * @param selected Tms central sélectionné.
     */
    ApplyCentralItemTask(final ItemSelectionTask task, final CentralCinemaModel selected) {
        this.task = task;
        this.item = selected;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {
        // Run through invokeAndWait, so the selection task continues only after the central model
        // is shown.
        this.task.mainPanel.updateForItem(this.item);
    }

    /**
     * Tâche en cours.
     */
    private ItemSelectionTask task;

    /**
     * Tms central sélectionné.
     */
    private CentralCinemaModel item;

}
