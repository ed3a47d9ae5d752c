/*
 * Forwards a click on the cancel button to onToggle(false), which hides the dialog without running
 * any macro.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

   private MacroChoiceDialog dialog;

   CancelListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onToggle(false);
   }

}
