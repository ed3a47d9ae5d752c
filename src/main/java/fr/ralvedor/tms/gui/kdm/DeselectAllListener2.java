/*
 * Responds to a button action by calling setAllChecked(false) on the KdmDeletionDialog it was
 * given at construction.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectAllListener2
  implements ActionListener
{
  private KdmDeletionDialog dialog;
  
  DeselectAllListener2(KdmDeletionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt) {
    dialog.setAllChecked(false);
  }
}
