/*
 * Action listener for the login dialog's OK button: each click calls onToggle(true) to check the
 * entered login and password.
 */
package fr.ralvedor.tms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginOkListener implements ActionListener {

    private LoginDialog dialog;

    LoginOkListener(LoginDialog loginDialog) {
        dialog = loginDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.onToggle(true);
    }
}
