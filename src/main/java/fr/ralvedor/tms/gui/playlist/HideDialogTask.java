/*
 * Task queued by onToggle(true) that marks the dialog confirmed before hiding it.
 */
package fr.ralvedor.tms.gui.playlist;

final class HideDialogTask
  implements Runnable
{
  private PlaylistDialog dialog;
  
  HideDialogTask(PlaylistDialog d) { dialog = d; }
  

  public final void run()
  {
    dialog.confirmed = true;
    dialog.setVisible(false);
  }
}
