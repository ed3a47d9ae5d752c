package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the delete profile button of the user management panel to its handler.
 */
final class DeleteProfileListener implements ActionListener {

    private final UserManagementPanel panel;

    DeleteProfileListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.deleteProfileButtonActionPerformed(panel, event);
    }
}
