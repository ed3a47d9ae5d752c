/*
 * Forwards a click on the cancel button to onToggle(false), which hides the dialog and leaves
 * confirmed unchanged.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener
  implements ActionListener
{
  private SuppressionDialog dialog;

  CancelButtonListener(SuppressionDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.dialog.onToggle(false);
  }
}
