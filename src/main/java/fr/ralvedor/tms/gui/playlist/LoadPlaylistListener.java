/*
 * Forwards each action event to PlaylistPanel.importPlaylistsActionPerformed along with the panel
 * given to the constructor.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadPlaylistListener
  implements ActionListener
{
  private PlaylistPanel panel;
  
  LoadPlaylistListener(final PlaylistPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(final ActionEvent e) {
    PlaylistPanel.importPlaylistsActionPerformed(this.panel, e);
  }
}
