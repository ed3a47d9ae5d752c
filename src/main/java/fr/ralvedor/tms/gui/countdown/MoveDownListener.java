/*
 * Moves the list selection down one row and scrolls it into view, staying put on the last row;
 * with no selection (index -1) it selects the first row.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveDownListener implements ActionListener {

   private MacroChoiceDialog dialog;

   MoveDownListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (dialog.cueList.getSelectedIndex() == -1) {
         // On an empty list this selects nothing and the index stays -1.
         dialog.cueList.setSelectedIndex(0);
      } else if (dialog.cueList.getSelectedIndex() != dialog.cueList.getModel().getSize() - 1) {
         dialog.cueList.setSelectedIndex(dialog.cueList.getSelectedIndex() + 1);
      }
      dialog.cueList.ensureIndexIsVisible(dialog.cueList.getSelectedIndex());
   }

}
