/*
 * Handles the validate button of SuppressionDialog by calling onToggle with true, which marks the
 * choice as confirmed and hides the dialog.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener2 implements ActionListener {

    private SuppressionDialog dialog;

    ValidateListener2(SuppressionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onToggle(true);
    }
}
