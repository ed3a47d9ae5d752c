package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to UserProfilePanel.lumieresEcranCheckBoxActionPerformed, together with the panel it was
 * built for.
 */
final class MainActionForwarder1900 implements ActionListener {
    private UserProfilePanel owner;

    MainActionForwarder1900(UserProfilePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserProfilePanel.lumieresEcranCheckBoxActionPerformed(this.owner, e);
    }
}
