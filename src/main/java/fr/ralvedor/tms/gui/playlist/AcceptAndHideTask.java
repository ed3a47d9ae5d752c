/*
 * Marks the properties dialog as accepted and then hides it, so the flag is set before the dialog
 * closes.
 */
package fr.ralvedor.tms.gui.playlist;

final class AcceptAndHideTask
  implements Runnable
{
  private PlaylistPropertiesDialog dialog;
  
  AcceptAndHideTask(final PlaylistPropertiesDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void run() {
    this.dialog.accepted = true;
    this.dialog.setVisible(false);
  }
}
