/*
 * Runs the ticked tasks of the schedule table. It empties the owner's executionTasks list, reports
 * when nothing is selected, and otherwise asks for confirmation before calling
 * executeSelectedTasks.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class ClearTasksTask implements Runnable {
    private AutomationTaskPanel owner;

    ClearTasksTask(AutomationTaskPanel panel) {
        owner = panel;
    }

    @Override
    public final void run() {
        ScheduleTableModel model = (ScheduleTableModel) owner.taskTable.getModel();
        ArrayList selected = model.getSelectedItems();
        // The list is emptied before the checks, so it is left empty even when nothing is selected
        // or the dialog is declined.
        owner.executionTasks.clear();
        if (selected.isEmpty()) {
            GuiUtils.showMessageDialog(owner.mainFrame,
                    Messages.getCreationDcpMessage("MSG_AUCUNE_TACHE_SELECTIONNEE"), owner.mainFrame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int confirm = GuiUtils.showConfirmDialog(owner.mainFrame,
                Messages.getCreationDcpMessage("MSG_CONFIRMATION"), 
                Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.YES_NO_OPTION);
        // Only a yes goes on to executeSelectedTasks; any other result leaves the selection
        // unprocessed.
        if (confirm == JOptionPane.YES_OPTION) {
            owner.executeSelectedTasks();
        }
    }
}
