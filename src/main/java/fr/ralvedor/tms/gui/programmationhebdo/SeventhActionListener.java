package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ProgrammationHebdoDialog.deleteButtonActionPerformed
 * for the dialog given at construction. It holds no other state.
 */
final class SeventhActionListener implements ActionListener {
    private ProgrammationHebdoDialog dialog;

    /**
     * Constructeur de la classe.
     * @param programmationHebdo L'instance de la classe ProgrammationHebdoDialog
     */
    SeventhActionListener(ProgrammationHebdoDialog programmationHebdo) {
        dialog = programmationHebdo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.deleteButtonActionPerformed(evt);
    }
}
