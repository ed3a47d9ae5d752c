/*
 * On a window-closing event, hides the dialog and leaves the confirmed flag untouched, so closing
 * has the same effect as cancel.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener
  extends WindowAdapter
{
  private PlaylistDialog dialog;
  
  WindowCloseListener(PlaylistDialog d) { dialog = d; }
  

  public final void windowClosing(WindowEvent e)
  {
    dialog.setVisible(false);
  }
}
