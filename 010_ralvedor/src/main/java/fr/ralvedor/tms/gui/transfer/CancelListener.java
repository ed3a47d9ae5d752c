package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Cancel button calls onToggle(false), which hides the dialog and leaves selectedOption at its
 * previous value.
 */
final class CancelListener implements ActionListener {
    private TransferDeleteDialog dialog;

    CancelListener(final TransferDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.onToggle(false);
    }
}
