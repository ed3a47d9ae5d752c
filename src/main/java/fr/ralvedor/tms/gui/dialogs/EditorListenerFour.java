package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the 50 % lights box of the remote profile editor to its handler.
 */
final class EditorListenerFour implements ActionListener {

    private final UserProfilePanel panel;

    EditorListenerFour(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.salle50CheckBoxActionPerformed(panel, event);
    }
}
