package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the delete account button of the user management panel to its handler.
 */
final class DeleteAccountListener implements ActionListener {

    private final UserManagementPanel panel;

    DeleteAccountListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.deleteAccountButtonActionPerformed(panel, event);
    }
}
