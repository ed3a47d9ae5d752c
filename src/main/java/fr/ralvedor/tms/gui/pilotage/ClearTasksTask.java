package fr.ralvedor.tms.gui.pilotage;

import java.util.ArrayList;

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
        // executionTasks is cleared before the empty check, so it is emptied even when nothing is
        // selected and the method returns early.
        owner.executionTasks.clear();
        if (selected.isEmpty()) {
            GuiUtils.showMessageDialog(owner.mainFrame,
                    Messages.getCreationDcpMessage("MSG_AUCUNE_TACHE_SELECTIONNEE"), owner.mainFrame.getTitle(), 1);
            return;
        }
        int confirm = GuiUtils.showConfirmDialog(owner.mainFrame,
                Messages.getCreationDcpMessage("MSG_CONFIRMATION"), 
                Messages.getAssistantMessage("TITRE_APPLI"), 0);
        // Only a dialog result of 0 goes on to executeSelectedTasks; any other result leaves the
        // selection unprocessed.
        if (confirm == 0) {
            owner.executeSelectedTasks();
        }
    }
}
