/*
 * Hands each action event, together with the dialog it was built for, to MacroDialog's static
 * validate-button handler.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MacroDialog.applyTime.
 */
final class ApplyTimeListener implements ActionListener {

    /**
     * Set once in the constructor and passed to every forwarded call; it is not null-checked here.
     */
    private MacroDialog timeDialog;

    ApplyTimeListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MacroDialog.validateButtonActionPerformed(this.timeDialog, actionEvent);
    }
}
