package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the mobile access hours button of the user management panel to its handler.
 */
final class MobileScheduleListener implements ActionListener {

    private final UserManagementPanel panel;

    MobileScheduleListener(UserManagementPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserManagementPanel.mobileScheduleButtonActionPerformed(panel, event);
    }
}
