/*
 * Handles the uncheck-all button of SuppressionDialog by passing its optionsPanel and false to
 * GuiUtils.setAllCheckBoxesSelected; it is the counterpart of CheckAllListener.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UncheckAllListener implements ActionListener {

    private SuppressionDialog dialog;

    UncheckAllListener(SuppressionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        GuiUtils.setAllCheckBoxesSelected(this.dialog.optionsPanel, false);
    }
}
