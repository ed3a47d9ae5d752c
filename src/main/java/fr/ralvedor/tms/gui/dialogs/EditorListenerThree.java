package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the actions of the 0 % lights box of the remote profile editor to its handler.
 */
final class EditorListenerThree implements ActionListener {

    private final UserProfilePanel panel;

    EditorListenerThree(UserProfilePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        UserProfilePanel.salle0CheckBoxActionPerformed(panel, event);
    }
}
