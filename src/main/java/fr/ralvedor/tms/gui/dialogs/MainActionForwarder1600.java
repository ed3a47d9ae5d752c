package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to UserProfilePanel.deleteMacroImageActionPerformed, together with the panel it was
 * built for.
 */
final class MainActionForwarder1600 implements ActionListener {
    private UserProfilePanel owner;

    MainActionForwarder1600(UserProfilePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserProfilePanel.deleteMacroImageActionPerformed(this.owner, e);
    }
}
