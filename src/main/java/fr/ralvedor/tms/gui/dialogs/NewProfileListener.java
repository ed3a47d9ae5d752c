package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the new profile button of the user management panel to its handler.
 */
final class NewProfileListener implements ActionListener {

    private final UserManagementPanel panel;

    NewProfileListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.newProfileButtonActionPerformed(panel, event);
    }
}
