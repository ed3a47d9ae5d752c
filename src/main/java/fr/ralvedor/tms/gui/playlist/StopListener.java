/*
 * Forwards action events to MacroDialog's static no-parameter button handler with the dialog
 * supplied at construction.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MacroDialog.stop.
 */
final class StopListener implements ActionListener {

    /**
     * The listener's only state, so one listener instance serves exactly one dialog.
     */
    private MacroDialog timeDialog;

    StopListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MacroDialog.noParameterButtonActionPerformed(this.timeDialog, actionEvent);
    }
}
