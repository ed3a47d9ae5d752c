/*
 * Routes action events to MacroDialog's static from-start button handler, together with the dialog
 * given at construction.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MacroDialog.play.
 */
final class PlayListener implements ActionListener {

    private MacroDialog timeDialog;

    /**
     * Package-private constructor; every later event is applied to the dialog stored here.
     */
    PlayListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        MacroDialog.fromStartButtonActionPerformed(this.timeDialog, actionEvent);
    }
}
