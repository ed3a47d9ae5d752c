package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the new account button of the user management panel to its handler.
 */
final class NewAccountListener implements ActionListener {

    private final UserManagementPanel panel;

    NewAccountListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.newAccountButtonActionPerformed(panel, event);
    }
}
