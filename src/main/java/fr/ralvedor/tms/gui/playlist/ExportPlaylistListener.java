/*
 * Hands each action event to PlaylistPanel.deleteContentActionPerformed, paired with the panel
 * supplied when the listener was built.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportPlaylistListener
  implements ActionListener
{
  private PlaylistPanel panel;
  
  ExportPlaylistListener(final PlaylistPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(final ActionEvent e) {
    PlaylistPanel.deleteContentActionPerformed(this.panel, e);
  }
}
