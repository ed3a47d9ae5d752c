/*
 * When run, sets the dialog's confirmed flag to true and then hides the dialog.
 */
package fr.ralvedor.tms.gui.kdm;

final class ConfirmCloseTask
  implements Runnable
{
  private KdmDeletionDialog dialog;
  
  ConfirmCloseTask(KdmDeletionDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void run() {
    dialog.confirmed = true;
    dialog.setVisible(false);
  }
}
