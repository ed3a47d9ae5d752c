package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's close handler and keeps no state.
 */
final class PanelActionDelegate2 implements ActionListener {

    private AutomationTaskPanel owner;

    PanelActionDelegate2(AutomationTaskPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.closeButtonActionPerformed(evt);
    }
}
