/*
 * Hides the dialog when a window-closing request arrives, reaching the same hidden state as the
 * cancel button.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HideOnCloseListener extends WindowAdapter {

   private MacroChoiceDialog dialog;

   HideOnCloseListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void windowClosing(WindowEvent e) {
      dialog.setVisible(false);
   }

}
