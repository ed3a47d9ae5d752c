/*
 * Builds an AutoInventory off the calling thread from the panel's application, status panel,
 * database and rooms, passing the type filter given at construction, and returns it as the task's
 * result.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

import java.util.ArrayList;

/**
 * Le récupérateur d'inventaire en tâche de fond.
 */
final class RowDataSupplier extends BackgroundTask {

    private SuppressionPanel panel;
    private ArrayList typeFilter;

    RowDataSupplier(SuppressionPanel panel, ArrayList typeFilter) {
        super();
        this.panel = panel;
        this.typeFilter = typeFilter;
    }

    @Override
    public Object doInBackground() {
        return new AutoInventory(panel.tms, panel.statusPanel, panel.tms.getDatabase(), typeFilter,
                panel.tms.getRooms());
    }
}
