/*
 * Hides the KdmDeletionDialog on a window close request; all other window events keep
 * WindowAdapter's empty default handlers.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener2
  extends WindowAdapter
{
  private KdmDeletionDialog dialog;
  
  DialogCloseListener2(KdmDeletionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void windowClosing(WindowEvent e) {
    dialog.setVisible(false);
  }
}
