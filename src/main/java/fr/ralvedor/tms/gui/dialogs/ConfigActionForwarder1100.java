package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to UserProfilePanel2.supervisionActionPerformed, together with the panel it was
 * built for.
 */
final class ConfigActionForwarder1100 implements ActionListener {
    private UserProfilePanel2 owner;

    ConfigActionForwarder1100(UserProfilePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.owner.supervisionActionPerformed(e);
    }
}
