package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Filter button lets the user pick the kinds of rows that the contents table shows.
 */
final class FilterListener
  implements ActionListener
{
  private PlaylistPanel panel;
  FilterListener(final PlaylistPanel panel) {
    this.panel = panel;
  }
  @Override
  public void actionPerformed(final ActionEvent e) {
    PlaylistPanel.chooseFilter(this.panel, e);
  }
}
