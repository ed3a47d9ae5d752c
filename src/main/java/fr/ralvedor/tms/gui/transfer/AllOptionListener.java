/*
 * Registered on the deletion dialog's all-transfers radio; its handler is empty, so a click
 * changes no dialog state directly.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllOptionListener implements ActionListener {
    private TransferDeleteDialog dialog;

    AllOptionListener(final TransferDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

    }
}
