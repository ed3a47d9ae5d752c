package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's delete handler and keeps no state.
 */
final class PanelActionDelegate3 implements ActionListener {

    private AutomationTaskPanel owner;

    PanelActionDelegate3(AutomationTaskPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.deleteButtonActionPerformed(evt);
    }
}
