/*
 * Passes each action event to MacroDialog's static parameter-button handler, naming the dialog the
 * event belongs to.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event to MacroDialog.setDuration.
 */
final class SetDurationListener implements ActionListener {

    private MacroDialog timeDialog;

    SetDurationListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    /**
     * The handler is static, so the dialog must be supplied as the first argument for it to act on
     * that instance.
     */
    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MacroDialog.parameterButtonActionPerformed(this.timeDialog, actionEvent);
    }
}
