/*
 * Hides the dialog when the window manager asks to close it, which lets the constructor's blocked
 * modal setVisible(true) call return.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter
{
  private SuppressionDialog dialog;

  DialogWindowListener(SuppressionDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void windowClosing(WindowEvent evt) {
    this.dialog.setVisible(false);
  }
}
