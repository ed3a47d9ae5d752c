/*
 * Cancel-button handler: each click calls onToggle(false) on the dialog it was built with, which
 * hides that dialog and leaves it unconfirmed.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    private MacroChoiceDialog dialog;

    CancelListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.onToggle(false);
    }
}
