package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the account list of the user management panel to its handler.
 */
final class AccountSelectionListener implements ActionListener {

    private final UserManagementPanel panel;

    AccountSelectionListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.accountsComboBoxActionPerformed(panel, event);
    }
}
