/*
 * Sends a click on the validate button to onToggle(true), which hides the dialog only when both
 * password entries match.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialogOkListener implements ActionListener {

    private PasswordConfirmDialog dialog;

    PasswordDialogOkListener(final PasswordConfirmDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        this.dialog.onToggle(true);
    }

}
