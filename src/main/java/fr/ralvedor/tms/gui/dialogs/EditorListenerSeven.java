package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the add sound macro button of the remote profile editor to its handler.
 */
final class EditorListenerSeven implements ActionListener {

    private final UserProfilePanel panel;

    EditorListenerSeven(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.addMacroSonActionPerformed(panel, event);
    }
}
