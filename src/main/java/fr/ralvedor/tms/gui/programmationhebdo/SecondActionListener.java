package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ProgrammationHebdoDialog.cancelButtonActionPerformed for
 * the stored dialog. The listener keeps no state of its own.
 */
final class SecondActionListener implements ActionListener {
    private ProgrammationHebdoDialog dialog;

    /**
     * Constructeur de la classe.
     * @param programmationHebdo L'instance de la classe ProgrammationHebdoDialog
     */
    SecondActionListener(ProgrammationHebdoDialog programmationHebdo) {
        dialog = programmationHebdo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.cancelButtonActionPerformed(evt);
    }
}
