package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the 100 % lights box of the remote profile editor to its handler.
 */
final class Salle100ToggleListener implements ActionListener {

    private final UserProfilePanel panel;

    Salle100ToggleListener(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.salle100CheckBoxActionPerformed(panel, event);
    }
}
