package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the profile list of the user management panel to its handler.
 */
final class ProfileSelectionListener implements ActionListener {

    private final UserManagementPanel panel;

    ProfileSelectionListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.profilesComboBoxActionPerformed(panel, event);
    }
}
