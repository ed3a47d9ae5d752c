/*
 * Repaints the panel's layered pane, then sets contentPanel and monitor to the layered pane's
 * bounds and validates both so their layouts follow the new size.
 */
package fr.ralvedor.tms.gui.playlist;

final class RefreshLayoutTask
  implements Runnable
{
  private PlaylistPanel panel;
  
  RefreshLayoutTask(final PlaylistPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public void run() {
    this.panel.layeredPane.repaint();
    this.panel.contentPanel.setBounds(this.panel.layeredPane.getBounds());
    this.panel.monitor.setBounds(this.panel.layeredPane.getBounds());
    this.panel.contentPanel.validate();
    this.panel.monitor.validate();
  }
}
