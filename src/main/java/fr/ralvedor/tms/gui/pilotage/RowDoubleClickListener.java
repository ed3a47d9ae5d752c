/*
 * Opens the task editor on a double click in the owner's task table, fetching the task through the
 * model index of the selected row.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import fr.ralvedor.tms.modele.TaskModel;

final class RowDoubleClickListener extends MouseAdapter {

    private AutomationTaskPanel owner;

    /**
     * Constructeur.
     * 
     */
    RowDoubleClickListener(AutomationTaskPanel parent) {
        super();
        owner = parent;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            ScheduleTableModel model = (ScheduleTableModel)owner.taskTable.getModel();
            // The conversion matters when the table is sorted or filtered: view row 0 may be model
            // row 5, and getItem expects the model index.
            TaskModel task = model.getItem(owner.taskTable.convertRowIndexToModel(owner.taskTable.getSelectedRow()));
            owner.editTask(task);
        }
    }
}
