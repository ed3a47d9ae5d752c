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
        // Clearing is done entirely by the owner.
        owner.clearScheduledTasks();
    }
}
