package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the volume box of the remote profile editor to its handler.
 */
final class EditorListenerSix implements ActionListener {

    private final UserProfilePanel panel;

    EditorListenerSix(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.volumeCheckBoxActionPerformed(panel, event);
    }
}
