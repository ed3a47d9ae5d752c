/*
 * Treats a double click on the task list as acceptance: it sets accepted and hides the dialog,
 * skipping onToggle's empty-name check.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TaskDoubleClickListener extends MouseAdapter {
    private TaskChoiceDialog dialog;

    TaskDoubleClickListener(TaskChoiceDialog dialog) {
        this.dialog = dialog;
    }

    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            this.dialog.accepted = true;
            this.dialog.setVisible(false);
        }
    }
}
