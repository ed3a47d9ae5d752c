/*
 * Forwards a button click to its KdmDeletionDialog by calling onToggle with true, the counterpart
 * of CancelButtonListener's false.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateButtonListener
  implements ActionListener
{
  private KdmDeletionDialog dialog;
  
  ValidateButtonListener(KdmDeletionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt) {
    dialog.onToggle(true);
  }
}
