/*
 * Window listener that answers a close request on ConfirmDialog by hiding it, which ends the modal
 * wait without calling onToggle.
 */
package fr.ralvedor.tms.util.progress;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ConfirmDialogWindowListener
extends WindowAdapter {
    private ConfirmDialog dialog;

    ConfirmDialogWindowListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void windowClosing(WindowEvent windowEvent) {
        this.dialog.setVisible(false);
    }
}
