package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.modele.TmsModelFacade;

/**
 * Tâche de restauration du tms par défaut sur le panneau du menu principal.
 */
final class RestoreDefaultItemTask implements Runnable {

    /**
     * Constructeur.
     * @param task Tâche en cours.
     * @param selected Tms par défaut.
     */
    RestoreDefaultItemTask(final ItemSelectionTask task, final TmsModelFacade selected) {
        this.task = task;
        // Queued with invokeLater, so it may run after the selection task has moved on. The combo
        // is reset only when menuEntries holds more than the default entry.
        this.item = selected;
    }

    /**
     * {@inheritDoc}
     */
    public final void run() {

        // Restaure l'item du cinéma par défaut:
        this.task.mainPanel.mainTms.setModel(this.item);

        // Si l'on a plus de items de cinéma en plus du cinéma par défaut:
        if (this.task.mainPanel.menuEntries.size() > 1) {

            // Sélectionne à nouveau l'item cinéma par défaut:
            this.task.mainPanel.resetComboSelection();

        }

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
