package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener {

    private AutomationTaskPanel owner;

    /**
     * Constructeur.
     * 
     */
    ClearActionListener(AutomationTaskPanel parent) {
        owner = parent;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The new button starts a blank task in the owner.
        owner.newButtonActionPerformed(e);
    }
}
