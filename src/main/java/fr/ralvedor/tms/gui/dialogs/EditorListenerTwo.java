package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the room lights box of the remote profile editor to its handler.
 */
final class EditorListenerTwo implements ActionListener {

    private final UserProfilePanel panel;

    EditorListenerTwo(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.lumieresSalleCheckBoxActionPerformed(panel, event);
    }
}
