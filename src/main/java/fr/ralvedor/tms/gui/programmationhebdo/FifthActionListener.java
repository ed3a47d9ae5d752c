package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to
 * ProgrammationHebdoDialog.uncheckAllButtonActionPerformed for the dialog given at
 * construction. It holds no other state.
 */
final class FifthActionListener implements ActionListener {
    private ProgrammationHebdoDialog dialog;

    /**
     * Constructeur de la classe.
     * @param programmationHebdo L'instance de la classe ProgrammationHebdoDialog
     */
    FifthActionListener(ProgrammationHebdoDialog programmationHebdo) {
        dialog = programmationHebdo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.uncheckAllButtonActionPerformed(evt);
    }
}
