/*
 * Enables the dialog's parameter spinner when the parameter radio button is chosen, the same
 * choice that makes executeMacro read it.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableSpinnerListener implements ActionListener {

   private MacroChoiceDialog dialog;

   EnableSpinnerListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.valueSpinner.setEnabled(true);
   }

}
