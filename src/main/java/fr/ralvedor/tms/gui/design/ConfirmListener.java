/*
 * Confirm-button handler: each click calls onToggle(true) on its dialog, which queues the dialog
 * to be marked confirmed and then hidden.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
    private MacroChoiceDialog dialog;

    ConfirmListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.onToggle(true);
    }
}
