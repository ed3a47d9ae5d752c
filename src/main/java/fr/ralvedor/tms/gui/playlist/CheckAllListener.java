/*
 * Handles the check-all button of SuppressionDialog by passing its optionsPanel and true to
 * GuiUtils.setAllCheckBoxesSelected, reaching the panel through its package-visible field.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckAllListener implements ActionListener {

    private SuppressionDialog dialog;

    CheckAllListener(SuppressionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        GuiUtils.setAllCheckBoxesSelected(this.dialog.optionsPanel, true);
    }
}
