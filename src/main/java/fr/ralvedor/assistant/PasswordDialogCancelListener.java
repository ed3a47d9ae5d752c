/*
 * Sends a click on the password dialog's cancel button to onToggle(false), which clears the stored
 * password and hides the dialog.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialogCancelListener implements ActionListener {

    private PasswordConfirmDialog dialog;

    PasswordDialogCancelListener(final PasswordConfirmDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        this.dialog.onToggle(false);
    }

}
