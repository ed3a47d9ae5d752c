package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportActionListener implements ActionListener {

    private AutomationTaskPanel owner;

    /**
     * Constructeur.
     * 
     */
    ExportActionListener(AutomationTaskPanel parent) {
        owner = parent;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The open button lets the owner pick a task to edit.
        owner.openButtonActionPerformed(e);
    }
}
