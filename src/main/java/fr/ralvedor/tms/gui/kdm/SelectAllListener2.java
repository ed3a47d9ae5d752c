/*
 * Responds to a button action by calling setAllChecked(true) on the KdmDeletionDialog given at
 * construction, the counterpart of DeselectAllListener2.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener2
  implements ActionListener
{
  private KdmDeletionDialog dialog;
  
  SelectAllListener2(KdmDeletionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt) {
    dialog.setAllChecked(true);
  }
}
