/*
 * Routes action events to MacroDialog's static from-end button handler, passing the bound dialog
 * along.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to MacroDialog.pause.
 */
final class PauseListener implements ActionListener {

   private MacroDialog timeDialog;

   PauseListener(MacroDialog timeDialogObj) {
      this.timeDialog = timeDialogObj;
   }

   /**
    * The event is passed through unchanged, so the handler receives the same event object this
    * listener was given.
    */
   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      MacroDialog.fromEndButtonActionPerformed(this.timeDialog, actionEvent);
   }
}
