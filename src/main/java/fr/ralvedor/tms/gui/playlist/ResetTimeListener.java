/*
 * Sends action events on to MacroDialog's static cancel-button handler, along with the dialog this
 * listener was built for.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MacroDialog.resetTime.
 */
final class ResetTimeListener implements ActionListener {

    /**
     * Holds the target dialog, which the static handler receives explicitly because the call is
     * not made on an instance.
     */
    private MacroDialog timeDialog;

    ResetTimeListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MacroDialog.cancelButtonActionPerformed(this.timeDialog, actionEvent);
    }
}
