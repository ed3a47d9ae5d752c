package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ProgrammationHebdoPanel.allWeeksButtonActionPerformed for
 * the panel given at construction. It keeps no other state.
 */
final class SecondOwnerActionListener2 implements ActionListener {
    private ProgrammationHebdoPanel panel;

    /**
     * Constructeur de la classe.
     * @param parent L'instance de la classe ProgrammationHebdoPanel
     */
    SecondOwnerActionListener2(ProgrammationHebdoPanel parent) {
        panel = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.allWeeksButtonActionPerformed(evt);
    }
}
