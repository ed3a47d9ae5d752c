package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to UserProfilePanel.addMacroImageActionPerformed, together with the panel it was
 * built for.
 */
final class MainActionForwarder1500 implements ActionListener {
    private UserProfilePanel owner;

    MainActionForwarder1500(UserProfilePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserProfilePanel.addMacroImageActionPerformed(this.owner, e);
    }
}
