/*
 * Action listener for the login dialog's cancel button: each click calls onToggle(false), which
 * clears the logged-in flag and hides the dialog.
 */
package fr.ralvedor.tms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginCancelListener implements ActionListener {

    private LoginDialog dialog;

    LoginCancelListener(LoginDialog loginDialog) {
        dialog = loginDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.onToggle(false);
    }
}
