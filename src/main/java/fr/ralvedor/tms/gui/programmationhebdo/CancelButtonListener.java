/*
 * Forwards clicks on the cancel button to AuditoriumSelectionDialog.cancelButtonActionPerformed,
 * which calls onToggle(false). That clears the selection, leaves confirmed false and hides the
 * dialog.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private AuditoriumSelectionDialog dialog;

    /**
     * Constructeur de la classe.
     * @param selectionDialog L'instance de la classe AuditoriumSelectionDialog
     */
    CancelButtonListener(AuditoriumSelectionDialog selectionDialog) {
        this.dialog = selectionDialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        AuditoriumSelectionDialog.cancelButtonActionPerformed(dialog, evt);
    }
}
