/*
 * Handles the cancel button of SuppressionDialog by calling onToggle with false, which records no
 * confirmation and hides the dialog.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener3 implements ActionListener {

    private SuppressionDialog dialog;

    CancelListener3(SuppressionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onToggle(false);
    }
}
