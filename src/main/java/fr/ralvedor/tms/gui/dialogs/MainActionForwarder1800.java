package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to UserProfilePanel.deleteMacroAutreActionPerformed, together with the panel it was
 * built for.
 */
final class MainActionForwarder1800 implements ActionListener {
    private UserProfilePanel owner;

    MainActionForwarder1800(UserProfilePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserProfilePanel.deleteMacroAutreActionPerformed(this.owner, e);
    }
}
