/*
 * Passes every action event to PlaylistPanel.showProperties, together with the panel stored when
 * this listener was created.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportPlaylistListener
  implements ActionListener
{
  private PlaylistPanel panel;
  
  ImportPlaylistListener(final PlaylistPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(final ActionEvent e) {
    PlaylistPanel.showProperties(this.panel, e);
  }
}
