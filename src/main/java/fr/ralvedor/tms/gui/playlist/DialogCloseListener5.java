/*
 * Hides the SuppressionDialog when its window is closing, without calling onToggle, so the
 * confirmed flag keeps whatever value it already had.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener5 extends WindowAdapter {

   private SuppressionDialog dialog;

   DialogCloseListener5(SuppressionDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void windowClosing(WindowEvent windowEvent) {
      this.dialog.setVisible(false);
   }
}
