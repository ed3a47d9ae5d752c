package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the save account button of the user management panel to its handler.
 */
final class SaveAccountListener implements ActionListener {

    private final UserManagementPanel panel;

    SaveAccountListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.saveAccountButtonActionPerformed(panel, event);
    }
}
