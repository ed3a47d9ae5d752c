/*
 * Button listener for the refusing side of ConfirmDialog: each click calls onToggle(false), which
 * leaves confirmed false and hides the dialog.
 */
package fr.ralvedor.tms.util.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmCancelListener
implements ActionListener {
    private ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onToggle(false);
    }
}
