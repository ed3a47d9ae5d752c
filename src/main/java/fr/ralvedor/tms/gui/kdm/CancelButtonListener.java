/*
 * Forwards a button click to the KdmDeletionDialog it was built with by calling that dialog's
 * onToggle method with false.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener
  implements ActionListener
{
  private KdmDeletionDialog dialog;
  
  CancelButtonListener(KdmDeletionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt) {
    dialog.onToggle(false);
  }
}
