package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's move-up handler and keeps no state.
 */
final class PanelActionDelegate6 implements ActionListener {

    private AutomationTaskPanel owner;

    PanelActionDelegate6(AutomationTaskPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.moveUpButtonActionPerformed(evt);
    }
}
