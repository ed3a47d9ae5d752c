/*
 * Treats a double click on its component as acceptance: it sets the dialog's accepted flag and
 * then hides the dialog, which ends the dialog's modal wait.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
    private MacroChoiceDialog2 dialog;

    DoubleClickListener(MacroChoiceDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent p_mouseEvent) {
        if (p_mouseEvent.getClickCount() == 2) {
            this.dialog.accepted = true;
            this.dialog.setVisible(false);
        }
    }
}
