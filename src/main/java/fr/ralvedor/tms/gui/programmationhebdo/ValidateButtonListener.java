/*
 * Forwards clicks on the validate button to
 * AuditoriumSelectionDialog.validateButtonActionPerformed, which calls onToggle(true). That stores
 * the checked auditoriums, marks the selection confirmed and hides the dialog.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateButtonListener implements ActionListener {
    private AuditoriumSelectionDialog dialog;

    /**
     * Constructeur de la classe.
     * @param selectionDialog L'instance de la classe AuditoriumSelectionDialog
     */
    ValidateButtonListener(AuditoriumSelectionDialog selectionDialog) {
        this.dialog = selectionDialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        AuditoriumSelectionDialog.validateButtonActionPerformed(dialog, evt);
    }
}
