/*
 * Runs the selected macro on a double-click in the list, the same executeMacro path used by the
 * validate button.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MacroDoubleClickListener extends MouseAdapter {

   private MacroChoiceDialog dialog;

   MacroDoubleClickListener(MacroChoiceDialog newDialog) {
      dialog = newDialog;
   }

   @Override
   public void mouseClicked(MouseEvent event) {
      if (event.getClickCount() == 2) {
         dialog.executeMacro();
      }
   }

}
