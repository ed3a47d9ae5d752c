/*
 * Forwards a click on the confirm button to onToggle(true), where the dialog checks the boxes and
 * may stay open.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmButtonListener
  implements ActionListener
{
  private SuppressionDialog dialog;

  ConfirmButtonListener(SuppressionDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.dialog.onToggle(true);
  }
}
