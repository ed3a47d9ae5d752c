/*
 * Turns a click on the validate button into onToggle(true), which maps the selected radio to a
 * code and hides the dialog.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener {
    private TransferDeleteDialog dialog;

    ValidateListener(final TransferDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onToggle(true);
    }
}
