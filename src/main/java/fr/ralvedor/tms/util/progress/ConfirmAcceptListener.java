/*
 * Button listener that reports acceptance to its ConfirmDialog: each click calls onToggle(true),
 * which records the answer and hides the dialog.
 */
package fr.ralvedor.tms.util.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmAcceptListener
implements ActionListener {
    private ConfirmDialog dialog;

    ConfirmAcceptListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onToggle(true);
    }
}
