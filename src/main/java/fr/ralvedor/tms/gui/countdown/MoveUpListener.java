/*
 * Moves the list selection up one row and scrolls it into view; on the first row, or with no
 * selection (index -1), it selects row 0 instead.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveUpListener implements ActionListener {

   private MacroChoiceDialog dialog;

   MoveUpListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (dialog.cueList.getSelectedIndex() <= 0) {
         dialog.cueList.setSelectedIndex(0);
      } else {
         dialog.cueList.setSelectedIndex(dialog.cueList.getSelectedIndex() - 1);
      }
      dialog.cueList.ensureIndexIsVisible(dialog.cueList.getSelectedIndex());
   }

}
