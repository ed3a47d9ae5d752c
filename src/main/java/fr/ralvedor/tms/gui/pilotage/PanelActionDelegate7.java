package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's move-down handler and keeps no state.
 */
final class PanelActionDelegate7 implements ActionListener {

    private AutomationTaskPanel owner;

    PanelActionDelegate7(AutomationTaskPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.moveDownButtonActionPerformed(evt);
    }
}
