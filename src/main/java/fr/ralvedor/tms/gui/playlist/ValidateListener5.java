/*
 * Listener for the validate button: calls onToggle(true), which queues a HideDialogTask that marks
 * the dialog confirmed and hides it.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener5
  implements ActionListener
{
  private PlaylistDialog dialog;
  
  ValidateListener5(PlaylistDialog d) { dialog = d; }
  
  public final void actionPerformed(ActionEvent ae) {
    dialog.onToggle(true);
  }
}
