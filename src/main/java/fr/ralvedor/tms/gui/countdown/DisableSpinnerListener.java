/*
 * Greys out the dialog's parameter spinner when its action fires; the dialog attaches it to the
 * no-parameter radio button.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableSpinnerListener implements ActionListener {

   private MacroChoiceDialog dialog;

   DisableSpinnerListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.valueSpinner.setEnabled(false);
   }

}
