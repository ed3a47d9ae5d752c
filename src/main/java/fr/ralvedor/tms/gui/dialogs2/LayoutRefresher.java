/*
 * Repaints the layered pane, sizes the main panel and the overlay to its bounds so both cover it
 * exactly, and then revalidates them.
 */
package fr.ralvedor.tms.gui.dialogs2;

final class LayoutRefresher implements Runnable
{
	private LogsPanel panel;
    LayoutRefresher(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void run() {
		this.panel.layeredPane.repaint();
		this.panel.mainPanel.setBounds(this.panel.layeredPane.getBounds());
		this.panel.overlayManager.setBounds(this.panel.layeredPane.getBounds());
		this.panel.mainPanel.validate();
		this.panel.overlayManager.validate();
	}
}
