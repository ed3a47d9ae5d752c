package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the room list of the remote profile editor to its handler.
 */
final class EditorListenerOne implements ActionListener {

    private final UserProfilePanel panel;

    EditorListenerOne(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.salleComboActionPerformed(panel, event);
    }
}
