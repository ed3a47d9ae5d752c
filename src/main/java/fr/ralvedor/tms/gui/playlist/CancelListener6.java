/*
 * Listener for the cancel button: calls onToggle(false), which hides its dialog at once without
 * setting the confirmed flag.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener6
  implements ActionListener
{
  private PlaylistDialog dialog;
  
  CancelListener6(PlaylistDialog d) { dialog = d; }
  
  public final void actionPerformed(ActionEvent ae) {
    dialog.onToggle(false);
  }
}
