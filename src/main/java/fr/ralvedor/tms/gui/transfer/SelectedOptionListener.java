/*
 * Registered on the deletion dialog's selected-transfers radio; its empty handler leaves the radio
 * state for onToggle to read at validation.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectedOptionListener implements ActionListener {
    private TransferDeleteDialog dialog;

    SelectedOptionListener(final TransferDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

    }
}
