package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Registered on the display-mode combo. The choice is read only through getDisplayMode.
 */
final class DisplayModeListener
  implements ActionListener
{
  private PlaylistDialog dialog;
  
  DisplayModeListener(PlaylistDialog d) { dialog = d; }
  

  public final void actionPerformed(ActionEvent e)
  {
    // Changing the display mode needs no immediate action.
  }
}
