/*
 * Keeps the search validate button in step with the results table: enabled while a row is
 * selected, disabled when getSelectedRow() returns -1.
 */
package fr.ralvedor.inventory;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ResultSelectionListener implements ListSelectionListener {

    private PosterChoiceDialog dialog;

    ResultSelectionListener(PosterChoiceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Active le bouton validate si une ligne est sélectionnée
        dialog.validateAutoButton.setEnabled(dialog.resultTable.getSelectedRow() != -1);
    }
}
