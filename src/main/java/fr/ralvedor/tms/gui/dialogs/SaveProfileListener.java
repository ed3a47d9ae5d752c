package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the save profile button of the user management panel to its handler.
 */
final class SaveProfileListener implements ActionListener {

    private final UserManagementPanel panel;

    SaveProfileListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.saveProfileButtonActionPerformed(panel, event);
    }
}
