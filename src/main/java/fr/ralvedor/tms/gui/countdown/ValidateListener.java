/*
 * Forwards a click on the validate button to onToggle(true), which runs the selected macro through
 * executeMacro.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener {

   private MacroChoiceDialog dialog;

   ValidateListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onToggle(true);
   }

}
